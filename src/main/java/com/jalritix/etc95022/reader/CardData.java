/*
 * Wraps a card number string and answers two questions from fixed character positions in it.
 */
package com.jalritix.etc95022.reader;

/**
 * 电子卡内部数据
 */

public class CardData {

    private String cardNum;

    public CardData(String cardNum) {
        this.cardNum = cardNum;
    }

    /**
     * 是否是储值卡
     */
    public boolean isChuziKa(){
        // Reads characters 8 and 9; substring throws if the number is shorter than 10 characters.
        if ("22".equals(cardNum.substring(8, 10))){
            return true;
        }
        return false;
    }

    public boolean isNeedCheckPin(){
        // Characters 12 and 13 equal to 01, 02 or 04 mean no PIN check; any other pair needs one.
        return !"01".equals(cardNum.substring(12, 14)) &&
                !"02".equals(cardNum.substring(12, 14)) &&
                !"04".equals(cardNum.substring(12, 14));
    }

    public String getCardNum() {
        return cardNum;
    }
}
