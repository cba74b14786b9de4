/*
 * Catalogues server metrics, each constant tying a short key string to an optional
 * ServerMetricNode group and a ServerMetricUnit for its value. Four constructors cover the mixes
 * of node and unit, and they fill in NONE wherever no unit is passed. Three getters return the
 * stored values unchanged. Keys repeat across nodes and among the node-less constants, so code
 * that must resolve exactly one constant has to match both getName() and getNode(), treating a
 * null node as its own case.
 */
package com.talrazo.plus.server.util.enums;

/**
 * Each constant holds a short name, an optional node and a unit. Names are not unique: "status",
 * "dtotal", "duper" and others appear under more than one constant, so a name alone does not
 * identify a constant.
 */
public enum ServerMetrics {
    /**
     * Constants up to CPUSYSTEM are built without a node, so getNode() returns null for them.
     */
    NETWORK_BYTES_READ("nbr", ServerMetricUnit.BYTES),
    NETWORK_BYTES_WRITE("nbs", ServerMetricUnit.BYTES),
    CPU_USED("cper", ServerMetricUnit.PERCENTAGE),
    /**
     * The keys "duper" and "dfper" also belong to DISK_USED_PERCENT and DISK_FREE_PERCENT. A
     * search by name alone therefore yields two constants, which differ only in having the DISK
     * node.
     */
    DISK_USED("duper", ServerMetricUnit.PERCENTAGE),
    DISK_FREE("dfper", ServerMetricUnit.PERCENTAGE),
    /**
     * These names match DISK_TOTAL_SIZE, DISK_USED_SIZE and DISK_FREE_SIZE below, which differ
     * only by carrying the DISK node.
     */
    DISK_TOTAL_MB("dtotal", ServerMetricUnit.MB),
    DISK_USED_MB("dused", ServerMetricUnit.MB),
    DISK_FREE_MB("dfree", ServerMetricUnit.MB),
    MEMORY_USED("mper", ServerMetricUnit.PERCENTAGE),
    CPU_IDLE("cidle", ServerMetricUnit.PERCENTAGE),
    /**
     * The only constant with the UNIX_TIME unit; uptime and time-span constants further down use
     * SECONDS instead.
     */
    LAST_DCTIME("dctime", ServerMetricUnit.UNIX_TIME),

    /**
     * These three repeat the keys and the BYTES_PER_SEC unit of DISK_PARTITION_READ,
     * DISK_PARTITION_WRITE and DISK_PARTITION_IO below, so the null node here is all that
     * separates each pair.
     */
    DISK_READ("dreads", ServerMetricUnit.BYTES_PER_SEC),
    DISK_WRITE("dwrites", ServerMetricUnit.BYTES_PER_SEC),
    DISK_IO("diskio", ServerMetricUnit.BYTES_PER_SEC),
    DISK_IDLE("didle", ServerMetricUnit.PERCENTAGE),
    DISK_BUSY("dbusy", ServerMetricUnit.PERCENTAGE),
    DISK_QUEUE_LENGTH("aql", ServerMetricUnit.COUNT),
    CONTEXT_SWITCH("ctxtsw", ServerMetricUnit.COUNT_PER_SEC),
    INTERRUPTS("interrupts", ServerMetricUnit.COUNT_PER_SEC),
    READ_LATENCY("readlatency", ServerMetricUnit.MILLISECONDS),
    WRITE_LATENCY("writelatency", ServerMetricUnit.MILLISECONDS),
    WRITE_OPS("writeops", ServerMetricUnit.COUNT_PER_SEC),
    READ_OPS("readops", ServerMetricUnit.COUNT_PER_SEC),

    /**
     * The constants from here to CPUSYSTEM are all PERCENTAGE with no node, whereas CPU_LOAD, also
     * a percentage, carries the CPU node.
     */
    PROCESSOR_UTILITY("cuper", ServerMetricUnit.PERCENTAGE),
    CPU_USERSPACE("us", ServerMetricUnit.PERCENTAGE),
    CPUHWINTR("hi", ServerMetricUnit.PERCENTAGE),
    CPUSWINTR("si", ServerMetricUnit.PERCENTAGE),
    CPUNICE("ni", ServerMetricUnit.PERCENTAGE),
    CPUWAIT("wa", ServerMetricUnit.PERCENTAGE),
    CPUSTEAL("st", ServerMetricUnit.PERCENTAGE),
    CPUSYSTEM("sy", ServerMetricUnit.PERCENTAGE),

    /**
     * The agent constants use the name-and-node constructor, so their unit is NONE.
     */
    A_CPU("a_cpu", ServerMetricNode.AGENT),
    /**
     * None of the thirteen agent keys is reused elsewhere in this enum, so for AGENT constants the
     * name alone finds the constant.
     */
    A_MEM("a_mem", ServerMetricNode.AGENT),
    A_TH_C("atu", ServerMetricNode.AGENT),
    A_UT("autt", ServerMetricNode.AGENT),
    A_TS("ats", ServerMetricNode.AGENT),
    A_TUS("atus", ServerMetricNode.AGENT),
    A_ZIPC("azuc", ServerMetricNode.AGENT),
    A_TTS("atts", ServerMetricNode.AGENT),
    A_ZC_S("z_serv", ServerMetricNode.AGENT),
    A_ZC_A("z_app", ServerMetricNode.AGENT),
    A_ZC_PL("z_pl", ServerMetricNode.AGENT),
    A_CPU_AL("al_cpu", ServerMetricNode.AGENT),
    A_MEM_AL("al_mem", ServerMetricNode.AGENT),

    /**
     * Where a constant omits the unit, its constructor sets NONE rather than leaving it null.
     */
    IPADDRESS("ip", ServerMetricNode.ASSET),
    TOTAL_RAM("ram", ServerMetricNode.ASSET, ServerMetricUnit.MB),
    CPU_CORE_COUNT("core", ServerMetricNode.ASSET, ServerMetricUnit.COUNT),
    /**
     * "LP" is the only upper case key in this enum, and String.equals is case sensitive, so a
     * lookup with "lp" would miss it.
     */
    V_CPU("LP", ServerMetricNode.ASSET, ServerMetricUnit.COUNT),
    OS("os", ServerMetricNode.ASSET),
    OS_ARCHITECTURE("arch", ServerMetricNode.ASSET),

    USED_VISIBLE_MEMORY("uvism", ServerMetricNode.MEMORY, ServerMetricUnit.MB),
    FREE_VISIBLE_MEMORY("fvism", ServerMetricNode.MEMORY, ServerMetricUnit.MB),
    USED_VIRTUAL_MEMORY("uvirm", ServerMetricNode.MEMORY, ServerMetricUnit.MB),
    FREE_VIRTUAL_MEMORY("fvirm", ServerMetricNode.MEMORY, ServerMetricUnit.MB),
    PAGES_INPUT("pin", ServerMetricNode.MEMORY, ServerMetricUnit.COUNT_PER_SEC),
    PAGES_OUTPUT("pout", ServerMetricNode.MEMORY, ServerMetricUnit.COUNT_PER_SEC),
    PAGE_FAULTS("pfaults", ServerMetricNode.MEMORY, ServerMetricUnit.COUNT_PER_SEC),
    SWAP_MEMORY_USED("swpmemper", ServerMetricNode.MEMORY, ServerMetricUnit.PERCENTAGE),

    /**
     * "status" is also the name under CPU, NETWORK and PROCESS. Only the node tells these apart.
     */
    DISK_STATUS("status", ServerMetricNode.DISK),
    DISK_TOTAL_SIZE("dtotal", ServerMetricNode.DISK, ServerMetricUnit.MB),
    DISK_USED_SIZE("dused", ServerMetricNode.DISK, ServerMetricUnit.MB),
    DISK_FREE_SIZE("dfree", ServerMetricNode.DISK, ServerMetricUnit.MB),
    DISK_USED_PERCENT("duper", ServerMetricNode.DISK, ServerMetricUnit.PERCENTAGE),
    DISK_FREE_PERCENT("dfper", ServerMetricNode.DISK, ServerMetricUnit.PERCENTAGE),
    DISK_PARTITION_READ("dreads", ServerMetricNode.DISK, ServerMetricUnit.BYTES_PER_SEC),
    DISK_PARTITION_WRITE("dwrites", ServerMetricNode.DISK, ServerMetricUnit.BYTES_PER_SEC),
    DISK_PARTITION_IO("diskio", ServerMetricNode.DISK, ServerMetricUnit.BYTES_PER_SEC),
    FREE_INODES("ifree", ServerMetricNode.DISK, ServerMetricUnit.COUNT),
    USED_INODES("iused", ServerMetricNode.DISK, ServerMetricUnit.COUNT),
    USED_INODES_PERCENTAGE("iuper", ServerMetricNode.DISK, ServerMetricUnit.PERCENTAGE),
    TOTAL_INODES("inodes", ServerMetricNode.DISK, ServerMetricUnit.COUNT),

    /**
     * Like DISK_STATUS, NETWORK_STATUS and PROCESS_AVAILABILITY, this "status" constant is built
     * without a unit. All four report NONE and can be told apart only by getNode().
     */
    CORE_STATUS("status", ServerMetricNode.CPU),
    CPU_LOAD("load", ServerMetricNode.CPU, ServerMetricUnit.PERCENTAGE),

    NETWORK_STATUS("status", ServerMetricNode.NETWORK),
    /**
     * Both byte rates under NETWORK are KILO_BYTES_PER_SEC, though only the received key ends in
     * "kb". The node-less NETWORK_BYTES_READ and NETWORK_BYTES_WRITE at the top use BYTES, so
     * values from the two sets differ in scale.
     */
    BYTES_SENT("bytessent", ServerMetricNode.NETWORK, ServerMetricUnit.KILO_BYTES_PER_SEC),
    BYTES_RECEIVED("bytesrcvkb", ServerMetricNode.NETWORK, ServerMetricUnit.KILO_BYTES_PER_SEC),
    PACKET_SENT("pktsent", ServerMetricNode.NETWORK, ServerMetricUnit.PACKETS),
    PACKET_RECEIVED("pktrcv", ServerMetricNode.NETWORK, ServerMetricUnit.PACKETS),
    ERROR_PACKETS("errorpkts", ServerMetricNode.NETWORK, ServerMetricUnit.PACKETS),
    DISCARDED_PACKETS("discardpkts", ServerMetricNode.NETWORK, ServerMetricUnit.PACKETS),
    BANDWIDTH("totbyteskb", ServerMetricNode.NETWORK, ServerMetricUnit.KILO_BYTES_PER_SEC),

    /**
     * The keys "cpu" and "memory" equal the node names of ServerMetricNode.CPU and
     * ServerMetricNode.MEMORY, yet these constants sit under PROCESS, so a metric key must not be
     * read as a node name.
     */
    PROCESS_CPU("cpu", ServerMetricNode.PROCESS, ServerMetricUnit.PERCENTAGE),
    PROCESS_MEMORY("memory", ServerMetricNode.PROCESS, ServerMetricUnit.PERCENTAGE),
    INSTANCE_COUNT("instance", ServerMetricNode.PROCESS, ServerMetricUnit.COUNT),
    HANDLE_COUNT("handle", ServerMetricNode.PROCESS, ServerMetricUnit.COUNT),
    THREAD_COUNT("thread", ServerMetricNode.PROCESS, ServerMetricUnit.COUNT),
    PROCESS_AVAILABILITY("status", ServerMetricNode.PROCESS),
    P_UPTIME("uptime", ServerMetricNode.PROCESS, ServerMetricUnit.SECONDS),
    /**
     * Pairs with PROCESS_MEMORY: that one is a PERCENTAGE under "memory", this one is BYTES under
     * "size", and both are in the PROCESS node.
     */
    PROCESS_MEMORY_BYTES("size", ServerMetricNode.PROCESS, ServerMetricUnit.BYTES),

    /**
     * These three keys begin with a digit and are the only constants whose unit is LOAD.
     */
    SYSTEM_LOAD_1("1min", ServerMetricNode.SYSTEM, ServerMetricUnit.LOAD),
    SYSTEM_LOAD_5("5min", ServerMetricNode.SYSTEM, ServerMetricUnit.LOAD),
    SYSTEM_LOAD_15("15min", ServerMetricNode.SYSTEM, ServerMetricUnit.LOAD),
    PROCESS_RUNNING("cr", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT),
    TOTAL_PROCESS("totp", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT),
    /**
     * Its key differs from PROCESS_RUNNING's "cr" above, but both are COUNT under SYSTEM, so only
     * the key tells them apart.
     */
    RUNNING_PROCESS("prun", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT),
    BLOCKED_PROCESS("pblck", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT),
    BUSY_TIME("bt", ServerMetricNode.SYSTEM, ServerMetricUnit.SECONDS),
    IDLE_TIME("it", ServerMetricNode.SYSTEM, ServerMetricUnit.SECONDS),
    TOTAL_SERVICE("sc", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT),
    PROCESS_QUEUE_LENGTH("pql", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT),
    /**
     * The unit is NONE, while SERVER_UPTIME_SECONDS below carries uptime in SECONDS.
     */
    SERVER_UPTIME("utt", ServerMetricNode.SYSTEM, ServerMetricUnit.NONE),
    SERVER_UPTIME_SECONDS("uttsec", ServerMetricNode.SYSTEM, ServerMetricUnit.SECONDS),
    LOGIN_COUNT("lc", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT),
    OPEN_PORT("opc", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT),
    /**
     * The last constant; the semicolon on the next line closes the list, so a new constant goes
     * after this one, with a comma added here.
     */
    OPEN_FD("fd", ServerMetricNode.SYSTEM, ServerMetricUnit.COUNT)
;

    private String name;
    private ServerMetricNode node;
    private ServerMetricUnit unit;

    /**
     * Leaves node null and sets unit to NONE.
     */
    ServerMetrics(String name) {
        this.name = name;
        unit = ServerMetricUnit.NONE;
    }
    /**
     * Leaves node null.
     */
    ServerMetrics(String name, ServerMetricUnit unit) {
        this.name = name;
        this.unit = unit;
    }

    /**
     * Unit defaults to NONE.
     */
    ServerMetrics(String name, ServerMetricNode node) {
        this.name = name;
        this.node = node;
        unit = ServerMetricUnit.NONE;
    }

    /**
     * Copies the unit as passed, with no NONE fallback, so SERVER_UPTIME has NONE only because its
     * declaration passes it explicitly.
     */
    ServerMetrics(String name, ServerMetricNode node, ServerMetricUnit unit) {
        this.name = name;
        this.node = node;
        this.unit = unit;
    }

    /**
     * Returns the short key, not the enum's own name(): for CPU_USED, name() gives "CPU_USED"
     * while getName() gives "cper".
     */
    public String getName() {
        return name;
    }

    /**
     * Null for every constant built without a node.
     */
    public ServerMetricNode getNode() {
        return node;
    }

    /**
     * Not null for the constants shown, because the constructors without a unit set NONE.
     */
    public ServerMetricUnit getUnit() {
        return unit;
    }
}
