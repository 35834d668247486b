/*
 * Exposes one custom permission name as a string constant for lookup.
 */
package com.teltenex.icandoitmyself;

public final class Manifest {
    public static final class permission {
        public static final String icandoitmyself = "getui.permission.GetuiService.com.doudou.icandoitmyself";
    }
}
