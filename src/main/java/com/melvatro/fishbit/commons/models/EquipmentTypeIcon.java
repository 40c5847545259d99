/*
 * Maps each icon kind to an Android drawable resource id through a per-constant override of
 * getIconResID. EquipmentFB picks the constant from its product string, falling back to OTHER.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.R;

public enum EquipmentTypeIcon {
    OTHER {
        @Override
        public int getIconResID() {
            return R.drawable.ic_wall_outlet;
        }
    },
    CORONA_V1 {
        @Override
        public int getIconResID() {
            return R.drawable.ic_corona_rapidled;
        }
    },
    REEFBREEDERS_V1 {
        @Override
        public int getIconResID() {
            return R.drawable.ic_reefbreeders_device;
        }
    };

    public abstract int getIconResID();
}
