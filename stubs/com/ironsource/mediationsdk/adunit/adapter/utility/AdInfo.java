package com.ironsource.mediationsdk.adunit.adapter.utility;

/** Stand-in for the IronSource ad SDK's description of an ad, handed to listeners with each event. */
public class AdInfo {
}
