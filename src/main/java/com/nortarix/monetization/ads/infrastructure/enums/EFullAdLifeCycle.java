package com.nortarix.monetization.ads.infrastructure.enums;

/**
 * What happens to a full-screen ad, as its mediator reports it.
 */
public enum EFullAdLifeCycle {
    LOADED_SUCCESS,
    LOADED_FAIL,
    SHOW_SUCCESS,
    SHOW_FAIL,
    CLICKED,
    REWARDED,
    DISMISSED,
    GENERAL_ERROR
}
