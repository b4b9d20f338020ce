/*
 * Declares a class with no members, constructor parameters or behaviour.
 */
package com.quatalia.sentinexvault.utils

class PermissionManager
