/*
 * Translates between nine display labels and their codes using two parallel arrays, where the
 * label at index i pairs with the code at index i. Both lookups scan linearly and return the first
 * match or null.
 */
package com.jalritix.etc95022.utils.faxing;

public class FaXingCheXingUtils {
    private String[] Names = {"一型客车(7座及以下)",
            "二型客车(8~19座)",
            "三型客车(20~39座)",
            "四型客车(40座及以上)",
            "一型货车(2吨及以下)",
            "二型货车(2~5吨,含5吨)",
            "三型货车(5~10吨,含10吨)",
            "四型货车(10~15吨,含15吨)",
            "五型货车(15吨以上)"};
    private String[] Nums = {"600108101",
            "600108102",
            "600108103",
            "600108104",
            "600108105",
            "600108106",
            "600108107",
            "600108108",
            "600108109",};

    public String paseNmae(String name) {
        for (int i = 0; i < Names.length; i++) {
            // A null name throws NullPointerException, since equals is called on the argument.
            if (name.equals(Names[i])) {
                return Nums[i];
            }
        }
        return null;
    }

    public String paseId(String id) {
        for (int i = 0; i < Nums.length; i++) {
            if (id.equals(Nums[i])) {
                return Names[i];
            }
        }
        return null;
    }

    /**
     * Returns the internal array itself, so edits made by callers change later lookups.
     */
    public String[] getNames() {
        return Names;
    }

    public String[] getNums() {
        return Nums;
    }
}
