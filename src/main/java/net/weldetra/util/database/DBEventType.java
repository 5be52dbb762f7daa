/*
 * Kinds of database lifecycle event that a DataBaseEvent carries.
 */
package net.weldetra.util.database;

public enum DBEventType {
    Create, Upgrade, Downgrade, Open, Configuration
}
