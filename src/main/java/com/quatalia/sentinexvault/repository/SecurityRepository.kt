/*
 * Declares an empty class with no members, state or behavior.
 */
package com.quatalia.sentinexvault.repository

class SecurityRepository
