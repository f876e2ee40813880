/*
 * Maps named positions onto arrays of int attribute ids and records three raw resource ids, with
 * no methods and only static final fields. A caller indexes one of the ATTRS_nn arrays with its
 * matching position constant, so the pairing between a constant's value and its array's ordering
 * must be kept by hand. The position constants are declared interleaved across arrays rather than
 * grouped, so searching by the ATTRS_nn_INDEX_ prefix is the way to find every constant for one
 * array. The position constants are compile-time constants copied into calling classes, while the
 * arrays and the three resource ids are set when the class initializes.
 */
package app.resources;

/**
 * Attribute id arrays, the positions of single attributes within them, and raw resource ids.
 * A constant named ATTRS_nn_INDEX_i is position i in array ATTRS_nn.
 */
public final class ResourceIds {
    /**
     * Reads ATTRS_04[19] = 2130969210, the first entry after the run 2130968644 to 2130968683 at
     * positions 0 to 18. Inserting an id into ATTRS_04 ahead of position 19 would move 2130969210
     * to position 20 and leave this constant reading a different id.
     */
    public final static int ATTRS_04_INDEX_19 = 19;
    /**
     * Reads ATTRS_10[13] = 2130968782. Because this is a literal constant, Java copies the 13 into
     * every class that uses it, so changing the value needs those classes recompiled too.
     */
    public final static int ATTRS_10_INDEX_13 = 13;
    /**
     * Reads ATTRS_24[2] = 2130969180, the last of that array's three entries, so 2 is the highest
     * valid position there.
     */
    public final static int ATTRS_24_INDEX_2 = 2;
    /**
     * Reads ATTRS_34[2] = 2130968984. ATTRS_34 has 11 entries, and positions 0 and 6 have no named
     * constant in this class.
     */
    public final static int ATTRS_34_INDEX_2 = 2;
    /**
     * Reads ATTRS_44[4] = 2130969386, the last of five entries. The same id sits at ATTRS_45[2],
     * so a position constant for one array cannot be reused for another even when both hold the
     * id.
     */
    public final static int ATTRS_44_INDEX_4 = 4;
    /**
     * Reads ATTRS_63[7] = 2130969471. All ten positions of ATTRS_63, 0 through 9, have a named
     * constant here.
     */
    public final static int ATTRS_63_INDEX_7 = 7;
    /**
     * Reads ATTRS_69[14] = 2130968719. This lies inside the run 2130968712 to 2130968722 at
     * positions 7 to 17, where each step of one position adds one to the id.
     */
    public final static int ATTRS_69_INDEX_14 = 14;
    /**
     * Reads ATTRS_69[68] = 2130969753. The ids in ATTRS_69 are not evenly spaced, so a position
     * cannot be derived from an id by arithmetic; the lookup has to go through the array.
     */
    public final static int ATTRS_69_INDEX_68 = 68;
    public final static int ATTRS_04_INDEX_20 = 20;
    public final static int ATTRS_10_INDEX_14 = 14;
    public final static int ATTRS_34_INDEX_3 = 3;
    public final static int ATTRS_63_INDEX_8 = 8;
    public final static int ATTRS_69_INDEX_15 = 15;
    public final static int ATTRS_69_INDEX_69 = 69;
    public final static int ATTRS_04_INDEX_21 = 21;
    public final static int ATTRS_10_INDEX_15 = 15;
    public final static int ATTRS_34_INDEX_4 = 4;
    /**
     * Reads ATTRS_45[0] = 16842804. That id also opens ATTRS_10, ATTRS_56, ATTRS_57, ATTRS_70 and
     * ATTRS_71.
     */
    public final static int ATTRS_45_INDEX_0 = 0;
    public final static int ATTRS_63_INDEX_9 = 9;
    public final static int ATTRS_69_INDEX_16 = 16;
    public final static int ATTRS_69_INDEX_70 = 70;
    public final static int ATTRS_04_INDEX_22 = 22;
    public final static int ATTRS_10_INDEX_16 = 16;
    public final static int ATTRS_34_INDEX_5 = 5;
    public final static int ATTRS_45_INDEX_1 = 1;
    public final static int ATTRS_69_INDEX_17 = 17;
    public final static int ATTRS_69_INDEX_71 = 71;
    public final static int ATTRS_04_INDEX_23 = 23;
    public final static int ATTRS_10_INDEX_17 = 17;
    public final static int ATTRS_34_INDEX_7 = 7;
    public final static int ATTRS_45_INDEX_2 = 2;
    /**
     * ATTRS_64 holds the single id 2130970056, so 0 is its only valid position; any larger value
     * would throw ArrayIndexOutOfBoundsException on access.
     */
    public final static int ATTRS_64_INDEX_0 = 0;
    public final static int ATTRS_69_INDEX_18 = 18;
    public final static int ATTRS_69_INDEX_72 = 72;
    public final static int ATTRS_04_INDEX_24 = 24;
    public final static int ATTRS_10_INDEX_18 = 18;
    public final static int ATTRS_34_INDEX_8 = 8;
    public final static int ATTRS_69_INDEX_19 = 19;
    public final static int ATTRS_69_INDEX_73 = 73;
    public final static int ATTRS_04_INDEX_25 = 25;
    public final static int ATTRS_10_INDEX_19 = 19;
    public final static int ATTRS_34_INDEX_9 = 9;
    public final static int ATTRS_69_INDEX_20 = 20;
    public final static int ATTRS_69_INDEX_74 = 74;
    public final static int ATTRS_04_INDEX_26 = 26;
    public final static int ATTRS_10_INDEX_20 = 20;
    /**
     * Reads ATTRS_30[0] = 16843296. Constants for positions 0 through 6 cover all seven entries of
     * ATTRS_30.
     */
    public final static int ATTRS_30_INDEX_0 = 0;
    public final static int ATTRS_34_INDEX_10 = 10;
    /**
     * Reads ATTRS_47[0] = 2130969406. Positions 0 through 4 cover the whole five-entry ATTRS_47.
     */
    public final static int ATTRS_47_INDEX_0 = 0;
    public final static int ATTRS_69_INDEX_21 = 21;
    public final static int ATTRS_04_INDEX_27 = 27;
    public final static int ATTRS_10_INDEX_21 = 21;
    public final static int ATTRS_30_INDEX_1 = 1;
    public final static int ATTRS_47_INDEX_1 = 1;
    /**
     * Reads ATTRS_67[0] = 2130969802. Positions 0 through 21 hold the consecutive ids 2130969802
     * to 2130969823.
     */
    public final static int ATTRS_67_INDEX_0 = 0;
    public final static int ATTRS_69_INDEX_22 = 22;
    /**
     * Reads ATTRS_70[0] = 16842804, the same id as ATTRS_45[0] and ATTRS_10[0].
     */
    public final static int ATTRS_70_INDEX_0 = 0;
    public final static int ATTRS_10_INDEX_22 = 22;
    public final static int ATTRS_30_INDEX_2 = 2;
    /**
     * Reads ATTRS_35[0] = 16843191. ATTRS_35 positions 0 to 3 hold the same four ids as ATTRS_31
     * positions 2 to 5, so ATTRS_35_INDEX_0 and ATTRS_31_INDEX_2 both name id 16843191 at
     * different positions.
     */
    public final static int ATTRS_35_INDEX_0 = 0;
    public final static int ATTRS_47_INDEX_2 = 2;
    public final static int ATTRS_67_INDEX_1 = 1;
    public final static int ATTRS_69_INDEX_23 = 23;
    public final static int ATTRS_70_INDEX_1 = 1;
    public final static int ATTRS_10_INDEX_23 = 23;
    public final static int ATTRS_30_INDEX_3 = 3;
    public final static int ATTRS_35_INDEX_1 = 1;
    public final static int ATTRS_47_INDEX_3 = 3;
    public final static int ATTRS_67_INDEX_2 = 2;
    public final static int ATTRS_69_INDEX_24 = 24;
    public final static int ATTRS_70_INDEX_2 = 2;
    public final static int ATTRS_10_INDEX_24 = 24;
    public final static int ATTRS_30_INDEX_4 = 4;
    public final static int ATTRS_35_INDEX_2 = 2;
    public final static int ATTRS_47_INDEX_4 = 4;
    public final static int ATTRS_67_INDEX_3 = 3;
    public final static int ATTRS_69_INDEX_25 = 25;
    public final static int ATTRS_10_INDEX_25 = 25;
    public final static int ATTRS_30_INDEX_5 = 5;
    public final static int ATTRS_35_INDEX_3 = 3;
    public final static int ATTRS_67_INDEX_4 = 4;
    public final static int ATTRS_69_INDEX_26 = 26;
    /**
     * Reads ATTRS_08[0] = 16843039. ATTRS_08 and ATTRS_60 start with the same three ids, 16843039,
     * 16843040 and 16843840.
     */
    public final static int ATTRS_08_INDEX_0 = 0;
    public final static int ATTRS_10_INDEX_26 = 26;
    public final static int ATTRS_30_INDEX_6 = 6;
    public final static int ATTRS_35_INDEX_4 = 4;
    public final static int ATTRS_67_INDEX_5 = 5;
    public final static int ATTRS_69_INDEX_27 = 27;
    public final static int ATTRS_08_INDEX_1 = 1;
    public final static int ATTRS_10_INDEX_27 = 27;
    public final static int ATTRS_35_INDEX_5 = 5;
    public final static int ATTRS_67_INDEX_6 = 6;
    public final static int ATTRS_69_INDEX_28 = 28;
    public final static int ATTRS_08_INDEX_2 = 2;
    public final static int ATTRS_10_INDEX_28 = 28;
    /**
     * Reads ATTRS_31[0] = 16842964, which is also ATTRS_01[0] and ATTRS_51[1].
     */
    public final static int ATTRS_31_INDEX_0 = 0;
    public final static int ATTRS_35_INDEX_6 = 6;
    public final static int ATTRS_67_INDEX_7 = 7;
    public final static int ATTRS_69_INDEX_29 = 29;
    public final static int ATTRS_08_INDEX_3 = 3;
    public final static int ATTRS_10_INDEX_29 = 29;
    public final static int ATTRS_31_INDEX_1 = 1;
    public final static int ATTRS_35_INDEX_7 = 7;
    public final static int ATTRS_67_INDEX_8 = 8;
    public final static int ATTRS_69_INDEX_30 = 30;
    public final static int ATTRS_08_INDEX_4 = 4;
    public final static int ATTRS_10_INDEX_30 = 30;
    public final static int ATTRS_31_INDEX_2 = 2;
    public final static int ATTRS_35_INDEX_8 = 8;
    /**
     * ATTRS_52 holds only 2130969445, the same id found at ATTRS_14[1], so 0 is the only valid
     * position here.
     */
    public final static int ATTRS_52_INDEX_0 = 0;
    public final static int ATTRS_67_INDEX_9 = 9;
    public final static int ATTRS_69_INDEX_31 = 31;
    public final static int ATTRS_08_INDEX_5 = 5;
    public final static int ATTRS_10_INDEX_31 = 31;
    public final static int ATTRS_31_INDEX_3 = 3;
    public final static int ATTRS_35_INDEX_9 = 9;
    public final static int ATTRS_67_INDEX_10 = 10;
    public final static int ATTRS_69_INDEX_32 = 32;
    public final static int ATTRS_08_INDEX_6 = 6;
    public final static int ATTRS_10_INDEX_32 = 32;
    public final static int ATTRS_31_INDEX_4 = 4;
    public final static int ATTRS_67_INDEX_11 = 11;
    public final static int ATTRS_69_INDEX_33 = 33;
    public final static int ATTRS_08_INDEX_7 = 7;
    public final static int ATTRS_10_INDEX_33 = 33;
    public final static int ATTRS_31_INDEX_5 = 5;
    public final static int ATTRS_67_INDEX_12 = 12;
    public final static int ATTRS_69_INDEX_34 = 34;
    public final static int ATTRS_08_INDEX_8 = 8;
    public final static int ATTRS_10_INDEX_34 = 34;
    public final static int ATTRS_31_INDEX_6 = 6;
    /**
     * Reads ATTRS_37[0] = 16843015. ATTRS_37 has 11 entries, and position 5 has no named constant,
     * so the constants go 4 and then 6.
     */
    public final static int ATTRS_37_INDEX_0 = 0;
    /**
     * ATTRS_55 holds only 2130968696; 0 is its only valid position.
     */
    public final static int ATTRS_55_INDEX_0 = 0;
    public final static int ATTRS_67_INDEX_13 = 13;
    public final static int ATTRS_69_INDEX_35 = 35;
    public final static int ATTRS_08_INDEX_9 = 9;
    public final static int ATTRS_10_INDEX_35 = 35;
    public final static int ATTRS_31_INDEX_7 = 7;
    public final static int ATTRS_37_INDEX_1 = 1;
    public final static int ATTRS_67_INDEX_14 = 14;
    public final static int ATTRS_69_INDEX_36 = 36;
    public final static int ATTRS_08_INDEX_10 = 10;
    public final static int ATTRS_10_INDEX_36 = 36;
    public final static int ATTRS_31_INDEX_8 = 8;
    public final static int ATTRS_37_INDEX_2 = 2;
    public final static int ATTRS_67_INDEX_15 = 15;
    public final static int ATTRS_69_INDEX_37 = 37;
    public final static int ATTRS_08_INDEX_11 = 11;
    public final static int ATTRS_10_INDEX_37 = 37;
    public final static int ATTRS_31_INDEX_9 = 9;
    public final static int ATTRS_37_INDEX_3 = 3;
    public final static int ATTRS_67_INDEX_16 = 16;
    public final static int ATTRS_69_INDEX_38 = 38;
    public final static int ATTRS_08_INDEX_12 = 12;
    /**
     * Reads ATTRS_10[39] = 2130969711. The constants for ATTRS_10 skip position 38, which holds
     * 2130969691.
     */
    public final static int ATTRS_10_INDEX_39 = 39;
    public final static int ATTRS_31_INDEX_10 = 10;
    public final static int ATTRS_37_INDEX_4 = 4;
    /**
     * Reads ATTRS_58[0] = 2130968951. Positions 0 to 4 hold 2130968951 to 2130968955, but position
     * 5 holds 2130968957, so position plus first id stops matching after position 4.
     */
    public final static int ATTRS_58_INDEX_0 = 0;
    public final static int ATTRS_67_INDEX_17 = 17;
    public final static int ATTRS_69_INDEX_39 = 39;
    public final static int ATTRS_08_INDEX_13 = 13;
    public final static int ATTRS_10_INDEX_40 = 40;
    public final static int ATTRS_31_INDEX_11 = 11;
    /**
     * Reads ATTRS_37[6] = 2130968761. The entry at position 5, 2130968740, is reachable only by a
     * literal index or through ATTRS_40[0], which holds the same id.
     */
    public final static int ATTRS_37_INDEX_6 = 6;
    public final static int ATTRS_58_INDEX_1 = 1;
    public final static int ATTRS_67_INDEX_18 = 18;
    public final static int ATTRS_69_INDEX_40 = 40;
    public final static int ATTRS_08_INDEX_14 = 14;
    public final static int ATTRS_10_INDEX_41 = 41;
    public final static int ATTRS_31_INDEX_12 = 12;
    public final static int ATTRS_37_INDEX_7 = 7;
    public final static int ATTRS_58_INDEX_2 = 2;
    public final static int ATTRS_67_INDEX_19 = 19;
    public final static int ATTRS_69_INDEX_41 = 41;
    public final static int ATTRS_08_INDEX_15 = 15;
    public final static int ATTRS_31_INDEX_13 = 13;
    public final static int ATTRS_37_INDEX_8 = 8;
    public final static int ATTRS_58_INDEX_3 = 3;
    public final static int ATTRS_67_INDEX_20 = 20;
    public final static int ATTRS_69_INDEX_42 = 42;
    /**
     * Reads ATTRS_03[0] = 2130969377. The three constants 0 to 2 cover ATTRS_03, whose ids run
     * consecutively from 2130969377 to 2130969379.
     */
    public final static int ATTRS_03_INDEX_0 = 0;
    public final static int ATTRS_08_INDEX_16 = 16;
    public final static int ATTRS_31_INDEX_14 = 14;
    public final static int ATTRS_37_INDEX_9 = 9;
    public final static int ATTRS_58_INDEX_4 = 4;
    public final static int ATTRS_67_INDEX_21 = 21;
    public final static int ATTRS_69_INDEX_43 = 43;
    public final static int ATTRS_03_INDEX_1 = 1;
    public final static int ATTRS_08_INDEX_17 = 17;
    public final static int ATTRS_31_INDEX_15 = 15;
    public final static int ATTRS_37_INDEX_10 = 10;
    public final static int ATTRS_58_INDEX_5 = 5;
    /**
     * Reads ATTRS_67[22] = 2130969825, not 2130969824, because ATTRS_67 skips 2130969824 between
     * positions 21 and 22. Computing the id as first id plus position would be off by one from
     * here on.
     */
    public final static int ATTRS_67_INDEX_22 = 22;
    public final static int ATTRS_69_INDEX_44 = 44;
    public final static int ATTRS_03_INDEX_2 = 2;
    public final static int ATTRS_08_INDEX_18 = 18;
    /**
     * Reads ATTRS_13[0] = 2130968811. ATTRS_13 has two entries, and position 1 holds 2130968814.
     */
    public final static int ATTRS_13_INDEX_0 = 0;
    public final static int ATTRS_31_INDEX_16 = 16;
    public final static int ATTRS_58_INDEX_6 = 6;
    public final static int ATTRS_67_INDEX_23 = 23;
    public final static int ATTRS_69_INDEX_45 = 45;
    public final static int ATTRS_08_INDEX_19 = 19;
    public final static int ATTRS_13_INDEX_1 = 1;
    public final static int ATTRS_31_INDEX_17 = 17;
    public final static int ATTRS_58_INDEX_7 = 7;
    public final static int ATTRS_67_INDEX_24 = 24;
    public final static int ATTRS_69_INDEX_46 = 46;
    /**
     * Reads ATTRS_04[0] = 2130968644. Together with the constants for 1 through 27, every position
     * of the 28-entry ATTRS_04 is named.
     */
    public final static int ATTRS_04_INDEX_0 = 0;
    public final static int ATTRS_08_INDEX_20 = 20;
    public final static int ATTRS_31_INDEX_18 = 18;
    /**
     * Reads ATTRS_39[0] = 2130969009. ATTRS_39 has five entries, and the constants cover only 0 to
     * 3, leaving 2130969298 at position 4 unnamed.
     */
    public final static int ATTRS_39_INDEX_0 = 0;
    public final static int ATTRS_58_INDEX_8 = 8;
    public final static int ATTRS_67_INDEX_25 = 25;
    public final static int ATTRS_69_INDEX_47 = 47;
    public final static int ATTRS_04_INDEX_1 = 1;
    public final static int ATTRS_08_INDEX_21 = 21;
    /**
     * Reads ATTRS_14[0] = 2130968812. Positions 0 to 2 cover the three entries of ATTRS_14.
     */
    public final static int ATTRS_14_INDEX_0 = 0;
    public final static int ATTRS_31_INDEX_19 = 19;
    public final static int ATTRS_39_INDEX_1 = 1;
    public final static int ATTRS_58_INDEX_9 = 9;
    public final static int ATTRS_67_INDEX_26 = 26;
    public final static int ATTRS_69_INDEX_48 = 48;
    public final static int ATTRS_04_INDEX_2 = 2;
    public final static int ATTRS_08_INDEX_22 = 22;
    public final static int ATTRS_14_INDEX_1 = 1;
    /**
     * Reads ATTRS_31[21] = 2130969771. ATTRS_31 position 20, which holds 2130969691, has no named
     * constant, so the constants go 19 and then 21.
     */
    public final static int ATTRS_31_INDEX_21 = 21;
    public final static int ATTRS_39_INDEX_2 = 2;
    public final static int ATTRS_69_INDEX_49 = 49;
    public final static int ATTRS_04_INDEX_3 = 3;
    /**
     * Reads ATTRS_08[24] = 2130969704, the last of 25 entries. Position 23 has no named constant.
     */
    public final static int ATTRS_08_INDEX_24 = 24;
    public final static int ATTRS_14_INDEX_2 = 2;
    public final static int ATTRS_31_INDEX_22 = 22;
    public final static int ATTRS_39_INDEX_3 = 3;
    /**
     * ATTRS_68 holds only 2130969901; 0 is its only valid position.
     */
    public final static int ATTRS_68_INDEX_0 = 0;
    public final static int ATTRS_69_INDEX_50 = 50;
    public final static int ATTRS_04_INDEX_4 = 4;
    public final static int ATTRS_31_INDEX_23 = 23;
    /**
     * Reads ATTRS_60[2] = 16843840. The constants for ATTRS_60 start at 2 and end at 6, leaving
     * positions 0, 1 and 7 of its eight entries unnamed.
     */
    public final static int ATTRS_60_INDEX_2 = 2;
    public final static int ATTRS_69_INDEX_51 = 51;
    public final static int ATTRS_04_INDEX_5 = 5;
    /**
     * Reads ATTRS_09[0] = 2130968750. This is the only named position in the 11-entry ATTRS_09.
     */
    public final static int ATTRS_09_INDEX_0 = 0;
    /**
     * Reads ATTRS_40[0] = 2130968740. ATTRS_40 pairs this id with 2130970031, the sole id of
     * ATTRS_65.
     */
    public final static int ATTRS_40_INDEX_0 = 0;
    public final static int ATTRS_60_INDEX_3 = 3;
    /**
     * Reads ATTRS_69[0] = 16842766, an id that also opens ATTRS_20, ATTRS_32, ATTRS_33 and
     * ATTRS_61.
     */
    public final static int ATTRS_69_INDEX_0 = 0;
    public final static int ATTRS_69_INDEX_52 = 52;
    public final static int ATTRS_04_INDEX_6 = 6;
    /**
     * Reads ATTRS_32[0] = 16842766. Positions 0 to 5 cover all six entries of ATTRS_32.
     */
    public final static int ATTRS_32_INDEX_0 = 0;
    public final static int ATTRS_40_INDEX_1 = 1;
    public final static int ATTRS_60_INDEX_4 = 4;
    public final static int ATTRS_69_INDEX_1 = 1;
    public final static int ATTRS_69_INDEX_53 = 53;
    public final static int ATTRS_04_INDEX_7 = 7;
    /**
     * Reads ATTRS_10[0] = 16842804. ATTRS_10 has no constant for position 2, so the next constants
     * after 1 are 3 and up.
     */
    public final static int ATTRS_10_INDEX_0 = 0;
    public final static int ATTRS_32_INDEX_1 = 1;
    public final static int ATTRS_60_INDEX_5 = 5;
    public final static int ATTRS_69_INDEX_2 = 2;
    public final static int ATTRS_69_INDEX_54 = 54;
    public final static int ATTRS_04_INDEX_8 = 8;
    public final static int ATTRS_10_INDEX_1 = 1;
    public final static int ATTRS_32_INDEX_2 = 2;
    /**
     * Reads ATTRS_41[0] = 2130969680. ATTRS_41 consists of just 2130969680 and 2130969691, and
     * that same pair appears side by side in ATTRS_08, ATTRS_10, ATTRS_31, ATTRS_63 and ATTRS_69,
     * at different positions in each.
     */
    public final static int ATTRS_41_INDEX_0 = 0;
    public final static int ATTRS_60_INDEX_6 = 6;
    public final static int ATTRS_69_INDEX_3 = 3;
    public final static int ATTRS_69_INDEX_55 = 55;
    public final static int ATTRS_04_INDEX_9 = 9;
    public final static int ATTRS_10_INDEX_3 = 3;
    /**
     * Reads ATTRS_19[0] = 2130968688. ATTRS_21 holds that same id as its only entry.
     */
    public final static int ATTRS_19_INDEX_0 = 0;
    public final static int ATTRS_32_INDEX_3 = 3;
    public final static int ATTRS_41_INDEX_1 = 1;
    public final static int ATTRS_69_INDEX_4 = 4;
    public final static int ATTRS_69_INDEX_56 = 56;
    public final static int ATTRS_04_INDEX_10 = 10;
    public final static int ATTRS_10_INDEX_4 = 4;
    public final static int ATTRS_19_INDEX_1 = 1;
    public final static int ATTRS_32_INDEX_4 = 4;
    public final static int ATTRS_69_INDEX_5 = 5;
    public final static int ATTRS_69_INDEX_57 = 57;
    public final static int ATTRS_04_INDEX_11 = 11;
    public final static int ATTRS_10_INDEX_5 = 5;
    public final static int ATTRS_32_INDEX_5 = 5;
    /**
     * Reads ATTRS_42[0] = 2130968983; position 1 holds 2130969770.
     */
    public final static int ATTRS_42_INDEX_0 = 0;
    public final static int ATTRS_69_INDEX_6 = 6;
    public final static int ATTRS_69_INDEX_58 = 58;
    public final static int ATTRS_04_INDEX_12 = 12;
    public final static int ATTRS_10_INDEX_6 = 6;
    public final static int ATTRS_42_INDEX_1 = 1;
    /**
     * Reads ATTRS_63[0] = 16843039, the same id that opens ATTRS_08 and ATTRS_60.
     */
    public final static int ATTRS_63_INDEX_0 = 0;
    public final static int ATTRS_69_INDEX_7 = 7;
    public final static int ATTRS_69_INDEX_59 = 59;
    public final static int ATTRS_04_INDEX_13 = 13;
    public final static int ATTRS_10_INDEX_7 = 7;
    /**
     * ATTRS_21 has one entry, 2130968688, so 0 is its only valid position.
     */
    public final static int ATTRS_21_INDEX_0 = 0;
    /**
     * Reads ATTRS_33[0] = 16842766. Of the eight entries of ATTRS_33, only positions 0, 2, 4 and 7
     * are named.
     */
    public final static int ATTRS_33_INDEX_0 = 0;
    public final static int ATTRS_63_INDEX_1 = 1;
    public final static int ATTRS_69_INDEX_8 = 8;
    public final static int ATTRS_69_INDEX_60 = 60;
    public final static int ATTRS_04_INDEX_14 = 14;
    public final static int ATTRS_10_INDEX_8 = 8;
    /**
     * Reads ATTRS_33[2] = 2130968769.
     */
    public final static int ATTRS_33_INDEX_2 = 2;
    public final static int ATTRS_63_INDEX_2 = 2;
    public final static int ATTRS_69_INDEX_9 = 9;
    public final static int ATTRS_69_INDEX_61 = 61;
    public final static int ATTRS_04_INDEX_15 = 15;
    public final static int ATTRS_10_INDEX_9 = 9;
    public final static int ATTRS_33_INDEX_4 = 4;
    /**
     * Reads ATTRS_44[0] = 16843958. Positions 0 to 4 cover all five entries of ATTRS_44.
     */
    public final static int ATTRS_44_INDEX_0 = 0;
    public final static int ATTRS_63_INDEX_3 = 3;
    public final static int ATTRS_69_INDEX_10 = 10;
    public final static int ATTRS_69_INDEX_62 = 62;
    public final static int ATTRS_04_INDEX_16 = 16;
    public final static int ATTRS_10_INDEX_10 = 10;
    public final static int ATTRS_33_INDEX_7 = 7;
    public final static int ATTRS_44_INDEX_1 = 1;
    public final static int ATTRS_63_INDEX_4 = 4;
    public final static int ATTRS_69_INDEX_11 = 11;
    /**
     * Reads ATTRS_69[65] = 2130969750. ATTRS_69 has no named constants for positions 63 and 64,
     * which hold 2130969680 and 2130969691.
     */
    public final static int ATTRS_69_INDEX_65 = 65;
    public final static int ATTRS_04_INDEX_17 = 17;
    public final static int ATTRS_10_INDEX_11 = 11;
    /**
     * Reads ATTRS_24[0] = 16843017.
     */
    public final static int ATTRS_24_INDEX_0 = 0;
    public final static int ATTRS_44_INDEX_2 = 2;
    public final static int ATTRS_63_INDEX_5 = 5;
    public final static int ATTRS_69_INDEX_12 = 12;
    public final static int ATTRS_69_INDEX_66 = 66;
    public final static int ATTRS_04_INDEX_18 = 18;
    public final static int ATTRS_10_INDEX_12 = 12;
    public final static int ATTRS_24_INDEX_1 = 1;
    /**
     * Reads ATTRS_34[1] = 2130968664. There is no constant for position 0 of ATTRS_34.
     */
    public final static int ATTRS_34_INDEX_1 = 1;
    public final static int ATTRS_44_INDEX_3 = 3;
    public final static int ATTRS_63_INDEX_6 = 6;
    public final static int ATTRS_69_INDEX_13 = 13;
    /**
     * Reads ATTRS_69[67] = 2130969752. ATTRS_69 has 75 entries, so its highest valid position is
     * 74.
     */
    public final static int ATTRS_69_INDEX_67 = 67;
    /**
     * Every ATTRS_nn array here lists its ids in ascending numeric order, with no repeats inside
     * one array. A single id can recur in several arrays at different positions. No position
     * constant in this class names an entry of ATTRS_01.
     */
    public final static int[] ATTRS_01 = {16842964, 16843919, 16844096, 2130969045, 2130969078, 2130969382, 2130969383, 2130969384, 2130969768};
    public final static int[] ATTRS_02 = {2130969759, 2130969760, 2130969764, 2130969765};
    public final static int[] ATTRS_03 = {2130969377, 2130969378, 2130969379};
    /**
     * 28 entries, positions 0 to 27, each with a named constant. Adding or removing an id anywhere
     * before position 27 shifts at least one constant off its intended id.
     */
    public final static int[] ATTRS_04 = {2130968644, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130969210, 2130969211, 2130969296, 2130969473, 2130969477, 2130969561, 2130969563, 2130970034, 2130970035};
    public final static int[] ATTRS_05 = {16843065, 2130969195, 2130969235, 2130969238, 2130969243, 2130969488, 2130969705, 2130969708, 2130969994, 2130969997, 2130970014, 2130970044, 2130970050, 2130970052, 2130970053, 2130970054};
    public final static int[] ATTRS_06 = {2130968619, 2130968664, 2130969045, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969199, 2130969483, 2130969553, 2130969577, 2130969579, 2130969580, 2130969651};
    public final static int[] ATTRS_07 = {16843072, 2130968906, 2130969258, 2130969680, 2130969691};
    /**
     * 25 entries. Its constants cover positions 0 to 22 and 24.
     */
    public final static int[] ATTRS_08 = {16843039, 16843040, 16843840, 2130968664, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968697, 2130968698, 2130968699, 2130968700, 2130969184, 2130969411, 2130969412, 2130969413, 2130969577, 2130969579, 2130969580, 2130969584, 2130969680, 2130969691, 2130969704};
    public final static int[] ATTRS_09 = {2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760};
    /**
     * 42 entries, positions 0 to 41. Named constants cover all of them except 2 and 38.
     */
    public final static int[] ATTRS_10 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968771, 2130968772, 2130968776, 2130968777, 2130968780, 2130968781, 2130968782, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968795, 2130968796, 2130968797, 2130968799, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130969064, 2130969196, 2130969214, 2130969220, 2130969654, 2130969680, 2130969691, 2130969711, 2130969896, 2130969912};
    public final static int[] ATTRS_11 = {2130968770, 2130968791, 2130968792, 2130968793, 2130969677, 2130969725, 2130969727};
    public final static int[] ATTRS_12 = {2130969234, 2130969237, 2130969239, 2130969241, 2130969242};
    public final static int[] ATTRS_13 = {2130968811, 2130968814};
    public final static int[] ATTRS_14 = {2130968812, 2130969445, 2130969678};
    public final static int[] ATTRS_15 = {2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968946, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969111, 2130969178, 2130969476, 2130969661, 2130969663, 2130969769, 2130969781, 2130969783, 2130969964, 2130969966, 2130969967, 2130969974, 2130969975, 2130969978, 2130969981};
    public final static int[] ATTRS_16 = {2130969307, 2130969308};
    public final static int[] ATTRS_17 = {2130968664, 2130969577, 2130969584};
    public final static int[] ATTRS_18 = {2130968826, 2130969045, 2130969101, 2130969102, 2130969196, 2130969711, 2130969717};
    public final static int[] ATTRS_19 = {2130968688, 2130968689};
    public final static int[] ATTRS_20 = {16842766, 2130968664, 2130968665, 2130968704, 2130969045, 2130969064, 2130969119, 2130969120, 2130969196, 2130969212, 2130969475, 2130969627, 2130969654, 2130969680, 2130969691, 2130969711, 2130970029};
    public final static int[] ATTRS_21 = {2130968688};
    public final static int[] ATTRS_22 = {2130968664, 2130969409, 2130969411, 2130969412, 2130969413};
    public final static int[] ATTRS_23 = {2130969207, 2130969387};
    public final static int[] ATTRS_24 = {16843017, 16843264, 2130969180};
    public final static int[] ATTRS_25 = {2130969409, 2130969411, 2130969412, 2130969413, 2130969577, 2130969579, 2130969580, 2130969582, 2130969584};
    public final static int[] ATTRS_26 = {2130969233, 2130969240, 2130970010, 2130970012, 2130970013};
    public final static int[] ATTRS_27 = {2130968913, 2130968914, 2130968929, 2130969238, 2130969242};
    public final static int[] ATTRS_28 = {2130968657, 2130968658, 2130968659, 2130968660, 2130968664};
    public final static int[] ATTRS_29 = {2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419};
    public final static int[] ATTRS_30 = {16843296, 16843916, 2130969035, 2130969720, 2130969721, 2130969722, 2130969723};
    /**
     * 24 entries. Positions 0 to 19 and 21 to 23 are named.
     */
    public final static int[] ATTRS_31 = {16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664, 2130968665, 2130968956, 2130969045, 2130969213, 2130969215, 2130969217, 2130969218, 2130969221, 2130969222, 2130969571, 2130969654, 2130969680, 2130969691, 2130969771, 2130969773, 2130969980};
    public final static int[] ATTRS_32 = {16842766, 16843027, 2130968737, 2130969246, 2130969680, 2130969691};
    public final static int[] ATTRS_33 = {16842766, 16843027, 2130968769, 2130969246, 2130969677, 2130969680, 2130969691, 2130969727};
    public final static int[] ATTRS_34 = {16843277, 2130968664, 2130968984, 2130968985, 2130968986, 2130968987, 2130969560, 2130969638, 2130970067, 2130970068, 2130970069};
    public final static int[] ATTRS_35 = {16843191, 16843192, 16843193, 16843194, 2130969255, 2130969269, 2130969270, 2130969277, 2130969278, 2130969283};
    public final static int[] ATTRS_36 = {16843237, 2130968745, 2130968771, 2130968773, 2130968774, 2130968775, 2130968776, 2130969654, 2130969680, 2130969691, 2130969761, 2130969771, 2130969773};
    /**
     * 11 entries. Positions 5 and 10 hold the two ids that also make up ATTRS_40.
     */
    public final static int[] ATTRS_37 = {16843015, 2130968729, 2130968731, 2130968733, 2130968734, 2130968740, 2130968761, 2130968778, 2130969067, 2130969074, 2130970031};
    public final static int[] ATTRS_38 = {2130969762, 2130969763};
    public final static int[] ATTRS_39 = {2130969009, 2130969011, 2130969012, 2130969014, 2130969298};
    public final static int[] ATTRS_40 = {2130968740, 2130970031};
    public final static int[] ATTRS_41 = {2130969680, 2130969691};
    public final static int[] ATTRS_42 = {2130968983, 2130969770};
    public final static int[] ATTRS_43 = {2130969939, 2130969940, 2130969941, 2130969942, 2130969999, 2130970000, 2130970001};
    /**
     * Positions 2 and 4 here hold 16844159 and 2130969386, which are positions 1 and 2 of
     * ATTRS_45.
     */
    public final static int[] ATTRS_44 = {16843958, 16844144, 16844159, 2130969176, 2130969386};
    /**
     * Three entries, each named by ATTRS_45_INDEX_0 to ATTRS_45_INDEX_2.
     */
    public final static int[] ATTRS_45 = {16842804, 16844159, 2130969386};
    public final static int[] ATTRS_46 = {2130968664, 2130968813, 2130969287};
    public final static int[] ATTRS_47 = {2130969406, 2130969408, 2130969553, 2130969782, 2130969965};
    public final static int[] ATTRS_48 = {16843093, 16843097, 16843173, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969086, 2130969100, 2130969410, 2130969680};
    public final static int[] ATTRS_49 = {2130968615, 2130968664, 2130969045, 2130969208, 2130969209, 2130969216, 2130969253, 2130969254, 2130969256, 2130969259, 2130969261, 2130969262, 2130969266, 2130969267, 2130969268, 2130969280, 2130969281, 2130969282, 2130969283, 2130969291, 2130969292, 2130969295, 2130969480, 2130969482};
    public final static int[] ATTRS_50 = {2130968825, 2130968938, 2130969078, 2130969085, 2130969087, 2130969088, 2130969188, 2130969189, 2130969264, 2130969276, 2130969484, 2130969577, 2130969582, 2130969584, 2130969664, 2130969680, 2130969691, 2130969779};
    public final static int[] ATTRS_51 = {16842931, 16842964, 16842973, 16843039, 2130968707, 2130969011, 2130969012, 2130969033, 2130969045, 2130969061, 2130969188, 2130969254, 2130969257, 2130969260, 2130969261, 2130969262, 2130969263, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969279, 2130969281, 2130969283, 2130969284, 2130969482, 2130969680, 2130969691, 2130969757, 2130969775, 2130969776, 2130969777, 2130969778, 2130969989};
    /**
     * One entry, equal to ATTRS_14[1].
     */
    public final static int[] ATTRS_52 = {2130969445};
    public final static int[] ATTRS_53 = {2130969489, 2130970033};
    public final static int[] ATTRS_54 = {2130969247};
    public final static int[] ATTRS_55 = {2130968696};
    public final static int[] ATTRS_56 = {16842804, 16843039, 16843087, 16843088, 2130968664, 2130968989, 2130968991, 2130969045, 2130969179, 2130969197, 2130969382, 2130969383, 2130969553, 2130969771, 2130969773, 2130969893, 2130969963};
    public final static int[] ATTRS_57 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968634, 2130968635, 2130968647, 2130968654, 2130968664, 2130968815, 2130968905, 2130968990, 2130969185, 2130969188, 2130969197, 2130969223, 2130969299, 2130969634, 2130969635, 2130969665, 2130969666, 2130969667, 2130969780, 2130969790, 2130970030, 2130970042};
    public final static int[] ATTRS_58 = {2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961};
    public final static int[] ATTRS_59 = {2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130969680, 2130969691, 2130969771, 2130969773};
    public final static int[] ATTRS_60 = {16843039, 16843040, 16843840, 2130968664, 2130968690, 2130968950, 2130969680, 2130969691};
    public final static int[] ATTRS_61 = {16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968762, 2130969186, 2130969187, 2130969290, 2130969293, 2130969490, 2130969936, 2130969937, 2130969938, 2130969943, 2130969944, 2130969945, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969957, 2130969958, 2130969959, 2130969960, 2130969994, 2130969995, 2130969996, 2130969998, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009, 2130970011, 2130970013};
    public final static int[] ATTRS_62 = {2130969730, 2130969731, 2130969732};
    public final static int[] ATTRS_63 = {16843039, 2130968613, 2130968637, 2130968661, 2130968664, 2130968665, 2130969045, 2130969471, 2130969680, 2130969691};
    /**
     * One entry, read through ATTRS_64_INDEX_0.
     */
    public final static int[] ATTRS_64 = {2130970056};
    public final static int[] ATTRS_65 = {2130970031};
    public final static int[] ATTRS_66 = {16842754, 16842994, 16843087};
    /**
     * 27 entries, positions 0 to 26, each with a named constant. The ids 2130969824 and 2130969827
     * are absent, which breaks the otherwise consecutive run.
     */
    public final static int[] ATTRS_67 = {2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969825, 2130969826, 2130969828, 2130969829, 2130969830};
    public final static int[] ATTRS_68 = {2130969901};
    /**
     * 75 entries, the largest array here; positions 0 to 62 and 65 to 74 have named constants.
     */
    public final static int[] ATTRS_69 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968970, 2130968971, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969075, 2130969076, 2130969084, 2130969191, 2130969192, 2130969193, 2130969194, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969603, 2130969604, 2130969605, 2130969623, 2130969624, 2130969625, 2130969680, 2130969691, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969787, 2130969788, 2130969789};
    /**
     * Three entries, positions 0 to 2, all named. The first id, 16842804, is shared with ATTRS_10,
     * ATTRS_45 and others.
     */
    public final static int[] ATTRS_70 = {16842804, 2130969062, 2130969063};
    /**
     * Nine entries, and no position constant in this class refers to ATTRS_71.
     */
    public final static int[] ATTRS_71 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664, 2130969710};

    /** Raw resource ids. */
    public static final int resIdPrimary;
    /**
     * Because these are blank finals assigned in the static block instead of at declaration, they
     * are not compile-time constants. Callers read them at run time rather than copying the values
     * in, and they cannot serve as switch case labels. The compiler requires the static block to
     * assign each exactly once.
     */
    public static final int resIdSecondary;

    /**
     * Set alongside the other two; leaving it unassigned in the static block would be a compile
     * error.
     */
    public static final int resIdTertiary;

    static {
        // Runs once, during class initialization. Reading one of these three fields or an ATTRS_nn
        // array triggers that initialization, whereas reading a literal position constant does
        // not, since its value is already copied into the caller.
        resIdPrimary = 2131296495;
        resIdSecondary = 2131296761;

        // The last assignment; all three ids are set before any other class can observe them,
        // because class initialization finishes before a static field read returns.
        resIdTertiary = 2131296864;
    }
}
