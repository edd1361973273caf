/*
 * Maps between eleven status labels and their codes in both directions using parallel arrays
 * paired by index. A lookup that finds nothing returns null, and null input throws
 * NullPointerException because equals is called on it.
 */
package com.jalritix.etc95022.utils.faxing;

public class FaXingXingCardStatusUtils {
    private String[] Names = {"待激活",
            "正常",
            "主动挂起",
            "被动挂起",
            "有卡注销",
            "无卡注销",
            "卡挂失",
            "卡损坏",
            "补卡",
            "更换联名卡",
            "已退费"};
    private String[] Nums = {"600202100",
            "600202101",
            "600202102",
            "600202103",
            "600202104",
            "600202105",
            "600202106",
            "600202107",
            "600202108",
            "600202109",
            "600202110",
    };

    public String paseNmae(String name) {
        for (int i = 0; i < Names.length; i++) {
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
     * Returns the live array, so callers that modify it alter this instance's lookups.
     */
    public String[] getNames() {
        return Names;
    }

    public String[] getNums() {
        return Nums;
    }

    /**
     * Returns null for any argument; the parameter is not read.
     */
    public String pasetoResids(String logicType) {
        return null;
    }
}
