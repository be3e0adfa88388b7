/*
 * Supplies the fragments for the employer's three tabs. Position 0 is an EmployerSearchFragment
 * with email, category and list_url "simple"; position 1 is a CandidateSearchFragment and position
 * 2 an EmployerAlertsFragment, both given only the email. Each getItem call creates a new fragment
 * with its own arguments bundle. FragmentPagerAdapter calls getItem only when it holds no fragment
 * for that position.
 */
package com.sytenex.jobs.employer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class EmployerPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must be at most 3, because getItem returns null for any position outside 0 to 2.
     */
    int pageCount;
    String email;
    String category="null";

    public EmployerPagerAdapter(FragmentManager fm, int NumOfTabs, String email, String category){
        super(fm);
        this.pageCount=NumOfTabs;
        this.email=email;
        this.category=category;
    }


    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position){

            Fragment fragment=null;


        switch (position) {

            case 0:
                EmployerSearchFragment employerSearchFragment=new EmployerSearchFragment();
                fragment=employerSearchFragment;
                Bundle bundle1 = new Bundle(1);
                bundle1.putString("email", email);
                bundle1.putString("category", category);
                bundle1.putString("list_url", "simple");
                employerSearchFragment.setArguments(bundle1);
                break;
            case 1:
                CandidateSearchFragment candidateSearchFragment = new CandidateSearchFragment();
                fragment=candidateSearchFragment;
                Bundle bundle2 = new Bundle(1);
                bundle2.putString("email", email);
                candidateSearchFragment.setArguments(bundle2);
                break;

            case 2:
                EmployerAlertsFragment employerAlertsFragment = new EmployerAlertsFragment();
                fragment=employerAlertsFragment;
                Bundle bundle3 = new Bundle(1);
                bundle3.putString("email", email);
                employerAlertsFragment.setArguments(bundle3);
                break;
        }

        return fragment;
    }

}
