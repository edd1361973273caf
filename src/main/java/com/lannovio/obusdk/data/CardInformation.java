package com.lannovio.obusdk.data;

/**
 * 卡片信息
 */
public class CardInformation {
}
