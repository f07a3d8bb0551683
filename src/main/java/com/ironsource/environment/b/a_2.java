/*
 * Holds one package-visible final list of strings, built per instance from the key "asid".
 */
package com.ironsource.environment.b;

import java.util.List;

import k5.m;

public final class a_2 {

     final List<String> a = m.b("asid");
}
