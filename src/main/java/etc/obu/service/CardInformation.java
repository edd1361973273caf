package etc.obu.service;

/**
 * Card information holder named by the OBU SDK interfaces (JL CardReader, lannovio
 * getCardInformation); no field of it is read in this app.
 */
public class CardInformation {
}
