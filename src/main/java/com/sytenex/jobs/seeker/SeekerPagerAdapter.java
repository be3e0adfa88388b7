/*
 * Supplies the seeker screen's pages: position 0 is job search, 1 is recommended ads, 2 is applied
 * jobs and 3 is saved alerts. Each page gets a Bundle built from the constructor values. getCount
 * returns the count passed by the caller, so the caller decides how many of these four pages are
 * shown.
 */
package com.sytenex.jobs.seeker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SeekerPagerAdapter extends FragmentPagerAdapter {

    /**
     * Reported as the page count. getItem handles only positions 0 to 3 and returns null for any
     * other position.
     */
    int count;
    String catId,page,sCity,email,nCity,latManual,longManual;



    public SeekerPagerAdapter(FragmentManager fm, int count, String catId, String sCity, String email, String page, String nCity, String latManual, String longManual) {

        super(fm);
        this.count=count;
        this.catId=catId;
        this.email=email;
        this.sCity=sCity;
        this.page=page;
        this.nCity=nCity;
        this.latManual=latManual;
        this.longManual=longManual;
    }

    @Override

    public Fragment getItem(int position) {

        Fragment tfragment = null;

        switch (position)

        {

            case 0:



                tfragment = new SearchJobFragment();
                // The 1 is only an initial capacity, and the Bundle grows to hold all eight keys.
                // "list_url" is always "simple" here.
                Bundle b1 = new Bundle(1);
                b1.putString("cat_id", catId);
                b1.putString("email", email);
                b1.putString("Scity", sCity);
                b1.putString("list_url", "simple");
                b1.putString("page", page);
                b1.putString("Ncity",nCity);
                b1.putString("LatManual", latManual);
                b1.putString("LongManual", longManual);
                tfragment.setArguments(b1);


                break;



            case 1:



                tfragment = new RecommendedAdsFragment();
                // RecommendedAdsFragment and the two pages below receive only "cat_id" and
                // "email".
                Bundle b3 = new Bundle(1);
                b3.putString("cat_id", catId);
                b3.putString("email", email);

                tfragment.setArguments(b3);


                break;

            case 2:
                tfragment = new AppliedJobsFragment();
                Bundle b4 = new Bundle(1);
                b4.putString("cat_id", catId);
                b4.putString("email", email);
                tfragment.setArguments(b4);
                break;
            case 3:
                tfragment = new SavedAlertsFragment();
                Bundle b5 = new Bundle(1);
                b5.putString("cat_id", catId);
                b5.putString("email", email);
                tfragment.setArguments(b5);
                break;



        }



        return tfragment;



    }



    @Override

    public int getCount() {

        return count;

    }
}
