package com.lannovio.obusdk.data;

/**
 * Card information filled by ServiceControl.getCardInformation; no field is read here.
 */
public class CardInformation {
}
