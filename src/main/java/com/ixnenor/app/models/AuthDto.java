/*
 * An empty type with no fields or methods, so its instances carry no data.
 */
package com.ixnenor.app.models;

public class AuthDto {
}
