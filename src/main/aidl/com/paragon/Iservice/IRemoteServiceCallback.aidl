package com.paragon.Iservice;

oneway interface IRemoteServiceCallback {
    void onLookupFinished(String result, boolean failed);
}
