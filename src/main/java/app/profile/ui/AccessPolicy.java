/*
 * Access levels chosen on the edit screen and stored in accessPolicy.
 */
package app.profile.ui;

public enum AccessPolicy {
    ALLOW,
    REQUIRE_APPROVAL,
    DENY
}
