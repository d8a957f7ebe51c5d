/*
 * Supplies the current user's id and integer role to the A/B SDK.
 */
package com.lordera.track;

public interface UserProvider {

    long getUserId();

    int getRole();
}
