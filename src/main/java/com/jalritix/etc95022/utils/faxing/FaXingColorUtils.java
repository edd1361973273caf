/*
 * Converts between seven colour labels and their codes through arrays paired by index, searching
 * linearly in either direction.
 */
package com.jalritix.etc95022.utils.faxing;

public class FaXingColorUtils {
    private String[] Names = {"蓝色",
            "黄色",
            "黑色",
            "白色",
            "渐变绿色",
            "黄绿双拼色",
            "蓝白渐变色"};
    private String[] Nums = {"600107100",
            "600107101",
            "600107102",
            "600107103",
            "600107104",
            "600107105",
            "600107106",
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
        // Unlike the name lookup, an unmatched code yields a fixed fallback label rather than
        // null; a null id still throws on equals.
        return "未确定";
    }

    public String[] getNames() {
        return Names;
    }

    public String[] getNums() {
        return Nums;
    }
}
