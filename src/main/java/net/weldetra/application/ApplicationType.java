/*
 * Lists five kinds of application, declared in the order System, Person, Company, Space, Admin.
 */
package net.weldetra.application;

public enum ApplicationType {
    System, Person, Company, Space, Admin
}
