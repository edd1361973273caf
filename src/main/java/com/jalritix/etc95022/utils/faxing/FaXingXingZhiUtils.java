/*
 * Translates between seven labels and their codes in both directions through arrays paired by
 * index, returning null for empty, null or unmatched input.
 */
package com.jalritix.etc95022.utils.faxing;

import android.text.TextUtils;

public class FaXingXingZhiUtils {
    private String[] Names = {"家庭自用",
            "非营业客车",
            "营业客车",
            "挂车",
            "营业货车",
            "特种车",
            "非营业货车"
    };
    /**
     * The codes do not rise in step with the labels; for example, the fourth label pairs with the
     * code ending 107. Reordering either array means moving the partner entry too.
     */
    private String[] Nums = {"600110101",
            "600110102",
            "600110103",
            "600110107",
            "600110105",
            "600110106",
            "600110104",
    };

    public String paseNmae(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (int i = 0; i < Names.length; i++) {
            if (name.equals(Names[i])) {
                return Nums[i];
            }
        }
        return null;
    }

    public String paseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (int i = 0; i < Nums.length; i++) {
            if (id.equals(Nums[i])) {
                return Names[i];
            }
        }
        return null;
    }

    public String[] getNames() {
        return Names;
    }

    public String[] getNums() {
        return Nums;
    }

    /**
     * Always returns null, whatever is passed.
     */
    public String pasetoResids(String obj) {
        return null;
    }
}
