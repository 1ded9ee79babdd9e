/*
 * Adds nothing to the inherited envelope, so it deserialises only those four status fields.
 */
package com.dranotor.bookflight.models.tempmodels;

public class NodeResponse extends BaseResponse {
}
