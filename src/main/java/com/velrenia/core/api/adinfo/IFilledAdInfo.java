package com.velrenia.core.api.adinfo;

/**
 * Ad info of a load success.
 */
public interface IFilledAdInfo extends IBaseAdInfo {
}
