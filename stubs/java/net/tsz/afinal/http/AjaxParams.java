/*
 * Stand-in for afinal's AjaxParams (afinal is not served by any registry). The app only names
 * the type as the return type of BaseActivity.getJSONObject(), so it holds nothing.
 */
package net.tsz.afinal.http;

public class AjaxParams {
}
