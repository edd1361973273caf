package com.jalritix.etc95022.transference.bean;

/**
 * An empty interface with no methods; a type that implements it gains no behaviour from doing so.
 */
public interface OCRImageBean {
}
