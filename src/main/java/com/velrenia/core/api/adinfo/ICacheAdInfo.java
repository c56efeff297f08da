package com.velrenia.core.api.adinfo;

/**
 * Ad info of a loaded ad, as checkAdStatus answers it.
 */
public interface ICacheAdInfo extends IBaseAdInfo {
}
