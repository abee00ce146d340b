package com.zalvivik.hlfengwo.io.swagger.client.model;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

/**
 * Named only by JsonUtil's type lookups; no call answers with it.
 */
@ApiModel(description = "")
public class ImageList implements Serializable {
}
