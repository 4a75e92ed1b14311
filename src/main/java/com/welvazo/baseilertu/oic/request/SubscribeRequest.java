package com.welvazo.baseilertu.oic.request;

/** Body of user/Subscribe: the acc_id and token of AccountRequest. */
public class SubscribeRequest extends AccountRequest {
}
