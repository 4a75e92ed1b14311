package com.welvazo.baseilertu.oic.request;

/** Body type of the GET calls in CarModel, which send no body. */
public class WordRequest {
}
