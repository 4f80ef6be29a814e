/*
 * Declares integer identifiers for XML resources, so other code can refer to each one by constant
 * name.
 */
package com.zendalia.traffic.monitor;

/**
 * These are static final ints, so code using them compiles in the literal values, and changing a
 * value means rebuilding its users.
 */
public final class R$xml {
    public static final int adp_file_path=0x7f100000;
    public static final int clean_app_config=0x7f100001;
    public static final int file_paths=0x7f100002;
    public static final int gdt_file_path=0x7f100003;
    public static final int mtg_provider_paths=0x7f100004;
    public static final int network_config=0x7f100005;
    public static final int network_security_config=0x7f100006;
    public static final int vungle_backup_rule=0x7f100007;
}
