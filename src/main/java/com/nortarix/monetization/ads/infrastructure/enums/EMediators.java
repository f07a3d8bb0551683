package com.nortarix.monetization.ads.infrastructure.enums;

/**
 * The mediators a full-screen ad can be served by.
 */
public enum EMediators {
    IRONSOURCE
}
