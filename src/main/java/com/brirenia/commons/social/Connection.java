package com.brirenia.commons.social;

/**
 * One connection of a social network member, as Connections lists them.
 */
public interface Connection {
}
