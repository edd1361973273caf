package com.altator.development.artcblehenansdk;

/**
 * Result of an ArtcObuManager call: serviceCode 0 is success, serviceInfo the reply or error text.
 */
public class ServiceStatus {
    public int serviceCode;
    public String serviceInfo = "";
}
