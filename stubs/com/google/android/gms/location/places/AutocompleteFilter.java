/*
 * Stand-in for the Places AutocompleteFilter (com.google.android.gms.location.places.AutocompleteFilter,
 * Play services): the kind of place asked for. The stand-in picker takes whatever the user types.
 */
package com.google.android.gms.location.places;

public class AutocompleteFilter {

    public static final int TYPE_FILTER_REGIONS = 4;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public static class Builder {
        private int typeFilter;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
