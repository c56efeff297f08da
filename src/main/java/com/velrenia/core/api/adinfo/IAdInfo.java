package com.velrenia.core.api.adinfo;

/**
 * Ad info of a show-time event.
 */
public interface IAdInfo extends IBaseAdInfo {
}
