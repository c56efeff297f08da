package com.velrenia.sdk.mediation.ironsource;

public final class R {
	private R() {}
}
