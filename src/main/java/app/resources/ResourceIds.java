/*
 * Holds two kinds of static data: integer arrays named STYLEABLE_ followed by a suffix, and
 * integer constants named ATTR_ followed by a suffix, whose values are zero-based positions. A
 * caller reads an entry as array[constant], so each constant it uses must be below the length of
 * the array it pairs it with. That pairing is not written anywhere in this class, so a suffix or a
 * value alone never says which array a constant belongs to. The class declares no methods and only
 * static members, and it is abstract, so it is reached through static access alone; its arrays are
 * built once at class initialization.
 */
package app.resources;

/**
 * Styleable attribute arrays and the index constants into them.
 */
public abstract class ResourceIds {

	/**
	 * Each ATTR_ value is a position, not an identifier: for an array of length n only 0 through n
	 * - 1 can be read, and anything larger throws ArrayIndexOutOfBoundsException. These static
	 * final int fields are initialized with literals, which makes them compile-time constants, so
	 * a class that uses one copies the number into itself when it is compiled. Changing a value
	 * here therefore reaches a caller only after that caller is recompiled as well.
	 */
	public static final int ATTR_A0 = 5;
	/**
	 * The ?1 values continue across the change of case: a1 through z1, declared further down, hold
	 * 5 through 30, and A1 picks up at 31 and climbs by one through G1 = 37. Numeric order
	 * therefore follows the names a1..z1 and then A1.., not the order in which the fields are
	 * written. To see where this run starts, read the lowercase block first.
	 */
	public static final int ATTR_A1 = 31;
	public static final int ATTR_A2 = 22;
	public static final int ATTR_A4 = 19;
	public static final int ATTR_A5 = 1;
	public static final int ATTR_A6 = 4;
	public static final int ATTR_A8 = 16;
	public static final int ATTR_A9 = 21;
	/**
	 * Aa = 30 continues the ?a run: aa through za hold 4 through 29, and Aa through Za hold 30
	 * through 55, one per letter. Every value is an explicit literal. Inserting or removing an
	 * entry in the array such a run is applied to renumbers nothing here, so each affected field
	 * would have to be edited by hand.
	 */
	public static final int ATTR_Aa = 30;
	public static final int ATTR_B0 = 6;
	public static final int ATTR_B1 = 32;
	public static final int ATTR_B2 = 23;
	public static final int ATTR_B4 = 20;
	public static final int ATTR_B5 = 2;
	public static final int ATTR_B6 = 5;
	public static final int ATTR_B8 = 17;
	public static final int ATTR_B9 = 22;
	public static final int ATTR_Ba = 31;
	public static final int ATTR_C0 = 7;
	public static final int ATTR_C1 = 33;
	public static final int ATTR_C4 = 21;
	public static final int ATTR_C5 = 3;
	public static final int ATTR_C6 = 6;
	public static final int ATTR_C8 = 18;
	public static final int ATTR_C9 = 23;
	public static final int ATTR_Ca = 32;
	public static final int ATTR_D0 = 8;
	public static final int ATTR_D1 = 34;
	/**
	 * D2 and E2 hold 0 and 1, while R2 further down returns to 0 and the ?2 values climb again
	 * from there. Within one suffix group the values fall back to 0 several times, so two names
	 * with the same suffix are not shown to index the same array.
	 */
	public static final int ATTR_D2 = 0;
	public static final int ATTR_D5 = 4;
	public static final int ATTR_D6 = 7;
	public static final int ATTR_D8 = 19;
	public static final int ATTR_D9 = 24;
	public static final int ATTR_Da = 33;
	public static final int ATTR_E0 = 9;
	public static final int ATTR_E1 = 35;
	public static final int ATTR_E2 = 1;
	/**
	 * E4, E7, F and F5 are all 0, and many more fields below share that value. At run time equal
	 * constants cannot be told apart. Swapping one of these names for another changes nothing
	 * today, but the two would point at different positions once either literal is edited.
	 */
	public static final int ATTR_E4 = 0;
	public static final int ATTR_E6 = 8;
	public static final int ATTR_E7 = 0;
	public static final int ATTR_E8 = 20;
	public static final int ATTR_E9 = 25;
	public static final int ATTR_Ea = 34;
	/**
	 * F through Q, the single-letter uppercase names, hold 0 through 11, one apart in alphabetical
	 * order; S through Z form a separate run further down.
	 */
	public static final int ATTR_F = 0;
	public static final int ATTR_F0 = 10;
	public static final int ATTR_F1 = 36;
	public static final int ATTR_F4 = 1;
	public static final int ATTR_F5 = 0;
	public static final int ATTR_F6 = 9;
	public static final int ATTR_F8 = 21;
	public static final int ATTR_Fa = 35;
	public static final int ATTR_G = 1;
	public static final int ATTR_G0 = 11;
	public static final int ATTR_G1 = 37;
	public static final int ATTR_G3 = 3;
	public static final int ATTR_G4 = 2;
	public static final int ATTR_G5 = 1;
	public static final int ATTR_G6 = 10;
	public static final int ATTR_G7 = 0;
	public static final int ATTR_G9 = 0;
	public static final int ATTR_Ga = 36;
	public static final int ATTR_H = 2;
	public static final int ATTR_H0 = 12;
	/**
	 * G1 is 37 and H1 is 39, and no ?1 field holds 38. This run therefore cannot be rebuilt by
	 * counting up from its first member, and from H1 onward each value sits one above what plain
	 * counting would give.
	 */
	public static final int ATTR_H1 = 39;
	public static final int ATTR_H3 = 4;
	public static final int ATTR_H6 = 11;
	public static final int ATTR_H7 = 1;
	public static final int ATTR_H9 = 1;
	public static final int ATTR_Ha = 37;
	public static final int ATTR_I = 3;
	public static final int ATTR_I0 = 13;
	public static final int ATTR_I1 = 40;
	public static final int ATTR_I3 = 5;
	public static final int ATTR_I4 = 1;
	public static final int ATTR_I5 = 0;
	public static final int ATTR_I6 = 12;
	public static final int ATTR_I8 = 0;
	public static final int ATTR_I9 = 2;
	public static final int ATTR_Ia = 38;
	public static final int ATTR_J = 4;
	public static final int ATTR_J0 = 14;
	public static final int ATTR_J1 = 41;
	public static final int ATTR_J4 = 2;
	public static final int ATTR_J5 = 1;
	public static final int ATTR_J6 = 13;
	public static final int ATTR_J8 = 1;
	public static final int ATTR_J9 = 3;
	public static final int ATTR_Ja = 39;
	public static final int ATTR_K = 5;
	public static final int ATTR_K0 = 15;
	public static final int ATTR_K4 = 3;
	public static final int ATTR_K8 = 2;
	public static final int ATTR_K9 = 4;
	public static final int ATTR_Ka = 40;
	public static final int ATTR_L = 6;
	public static final int ATTR_L0 = 16;
	/**
	 * L1 starts another ?1 run at 0: L1 through R1 hold 0 through 6, and T1, U1 and V1 restart at
	 * 0, 1 and 2. These numbers overlap those of the a1..J1 run, so a value such as 5 is held by
	 * both a1 and Q1.
	 */
	public static final int ATTR_L1 = 0;
	public static final int ATTR_L4 = 4;
	public static final int ATTR_L5 = 0;
	public static final int ATTR_L6 = 0;
	public static final int ATTR_L7 = 0;
	public static final int ATTR_L8 = 3;
	public static final int ATTR_L9 = 5;
	public static final int ATTR_La = 41;
	public static final int ATTR_M = 7;
	public static final int ATTR_M0 = 17;
	public static final int ATTR_M1 = 1;
	public static final int ATTR_M4 = 6;
	public static final int ATTR_M5 = 1;
	public static final int ATTR_M6 = 1;
	public static final int ATTR_M8 = 4;
	public static final int ATTR_M9 = 6;
	public static final int ATTR_Ma = 42;
	public static final int ATTR_N = 8;
	public static final int ATTR_N0 = 18;
	public static final int ATTR_N1 = 2;
	public static final int ATTR_N4 = 7;
	public static final int ATTR_N5 = 2;
	public static final int ATTR_N6 = 2;
	public static final int ATTR_N7 = 0;
	public static final int ATTR_N8 = 5;
	public static final int ATTR_N9 = 7;
	public static final int ATTR_Na = 43;
	public static final int ATTR_O = 9;
	public static final int ATTR_O0 = 19;
	public static final int ATTR_O1 = 3;
	public static final int ATTR_O4 = 8;
	public static final int ATTR_O5 = 3;
	public static final int ATTR_O6 = 3;
	public static final int ATTR_O8 = 6;
	public static final int ATTR_O9 = 8;
	public static final int ATTR_Oa = 44;
	public static final int ATTR_P = 10;
	public static final int ATTR_P0 = 20;
	public static final int ATTR_P1 = 4;
	public static final int ATTR_P4 = 9;
	public static final int ATTR_P5 = 4;
	public static final int ATTR_P6 = 4;
	public static final int ATTR_P8 = 7;
	public static final int ATTR_P9 = 9;
	public static final int ATTR_Pa = 45;
	public static final int ATTR_Q = 11;
	public static final int ATTR_Q1 = 5;
	public static final int ATTR_Q5 = 5;
	public static final int ATTR_Q7 = 0;
	public static final int ATTR_Q8 = 8;
	public static final int ATTR_Q9 = 10;
	public static final int ATTR_Qa = 46;
	public static final int ATTR_R1 = 6;
	/**
	 * R2 is 0 and S2 is 2, with T2, U2 and V2 going on at 3, 4 and 5. No field in this stretch of
	 * ?2 names holds 1, so the stretch is not contiguous.
	 */
	public static final int ATTR_R2 = 0;
	public static final int ATTR_R4 = 0;
	public static final int ATTR_R6 = 0;
	public static final int ATTR_R7 = 1;
	public static final int ATTR_R8 = 9;
	public static final int ATTR_R9 = 12;
	public static final int ATTR_Ra = 47;
	/**
	 * S is 1 and T through Z continue at 2 through 8. No single-letter uppercase name after Q
	 * holds 0, so this run starts one higher than the F..Q run.
	 */
	public static final int ATTR_S = 1;
	public static final int ATTR_S2 = 2;
	public static final int ATTR_S3 = 0;
	public static final int ATTR_S4 = 1;
	public static final int ATTR_S5 = 0;
	public static final int ATTR_S6 = 1;
	public static final int ATTR_S7 = 2;
	public static final int ATTR_S9 = 14;
	public static final int ATTR_Sa = 48;
	public static final int ATTR_T = 2;
	public static final int ATTR_T0 = 3;
	public static final int ATTR_T1 = 0;
	public static final int ATTR_T2 = 3;
	public static final int ATTR_T3 = 1;
	public static final int ATTR_T4 = 2;
	public static final int ATTR_T5 = 1;
	public static final int ATTR_T6 = 2;
	public static final int ATTR_T7 = 3;
	public static final int ATTR_Ta = 49;
	public static final int ATTR_U = 3;
	public static final int ATTR_U1 = 1;
	public static final int ATTR_U2 = 4;
	public static final int ATTR_U4 = 3;
	public static final int ATTR_U5 = 2;
	public static final int ATTR_U6 = 3;
	public static final int ATTR_U7 = 4;
	public static final int ATTR_U9 = 0;
	public static final int ATTR_Ua = 50;
	public static final int ATTR_V = 4;
	public static final int ATTR_V1 = 2;
	public static final int ATTR_V2 = 5;
	public static final int ATTR_V4 = 4;
	public static final int ATTR_V6 = 4;
	public static final int ATTR_V7 = 5;
	public static final int ATTR_Va = 51;
	public static final int ATTR_W = 5;
	/**
	 * W0 and X0 hold 0 and 1, Y0 jumps to 3 and Z0 holds 4. No uppercase ?0 name holds 2. The
	 * other uppercase ?0 names, A0 through P0, hold 5 through 20.
	 */
	public static final int ATTR_W0 = 0;
	public static final int ATTR_W3 = 0;
	public static final int ATTR_W4 = 5;
	public static final int ATTR_W5 = 0;
	public static final int ATTR_W6 = 5;
	public static final int ATTR_W7 = 6;
	public static final int ATTR_W9 = 0;
	public static final int ATTR_Wa = 52;
	public static final int ATTR_X = 6;
	public static final int ATTR_X0 = 1;
	public static final int ATTR_X1 = 0;
	public static final int ATTR_X2 = 0;
	public static final int ATTR_X3 = 1;
	public static final int ATTR_X4 = 6;
	public static final int ATTR_X5 = 1;
	public static final int ATTR_X6 = 6;
	public static final int ATTR_X7 = 7;
	public static final int ATTR_X9 = 1;
	public static final int ATTR_Xa = 53;
	public static final int ATTR_Y = 7;
	public static final int ATTR_Y0 = 3;
	public static final int ATTR_Y1 = 1;
	public static final int ATTR_Y2 = 1;
	public static final int ATTR_Y3 = 2;
	public static final int ATTR_Y4 = 7;
	public static final int ATTR_Y5 = 2;
	public static final int ATTR_Y6 = 7;
	public static final int ATTR_Y7 = 8;
	public static final int ATTR_Y9 = 2;
	public static final int ATTR_Ya = 54;
	public static final int ATTR_Z = 8;
	public static final int ATTR_Z0 = 4;
	public static final int ATTR_Z3 = 3;
	public static final int ATTR_Z4 = 8;
	public static final int ATTR_Z6 = 8;
	/**
	 * Q7 through Z7 hold 0 through 9 in letter order. The lowercase a7 further down also holds 9,
	 * so two names share this value, and b7 continues from 10.
	 */
	public static final int ATTR_Z7 = 9;
	public static final int ATTR_Z8 = 0;
	public static final int ATTR_Z9 = 3;
	public static final int ATTR_Za = 55;
	public static final int ATTR_a1 = 5;
	public static final int ATTR_a2 = 0;
	public static final int ATTR_a3 = 0;
	public static final int ATTR_a5 = 9;
	public static final int ATTR_a7 = 9;
	/**
	 * aa = 4 opens the lowercase ?a run, which climbs by one per letter to za = 29 and then
	 * continues with Aa = 30 near the top of the class. No ?a name holds a value below 4.
	 */
	public static final int ATTR_aa = 4;
	/**
	 * ab = 56 follows Za = 55 and extends the same counting run past the uppercase letters into
	 * names ending in b.
	 */
	public static final int ATTR_ab = 56;
	public static final int ATTR_b0 = 0;
	public static final int ATTR_b1 = 6;
	public static final int ATTR_b2 = 1;
	public static final int ATTR_b3 = 1;
	public static final int ATTR_b6 = 0;
	public static final int ATTR_b7 = 10;
	public static final int ATTR_b8 = 0;
	public static final int ATTR_b9 = 0;
	public static final int ATTR_ba = 5;
	/**
	 * bb jumps to 59 from ab = 56, and no field in the class holds 57 or 58. From here cb through
	 * ib climb by one to 66, so the run's last member sits two above plain counting from ab.
	 */
	public static final int ATTR_bb = 59;
	public static final int ATTR_c0 = 1;
	public static final int ATTR_c1 = 7;
	public static final int ATTR_c2 = 2;
	public static final int ATTR_c3 = 2;
	public static final int ATTR_c4 = 0;
	public static final int ATTR_c5 = 0;
	public static final int ATTR_c6 = 1;
	public static final int ATTR_c7 = 11;
	public static final int ATTR_c8 = 1;
	public static final int ATTR_c9 = 1;
	public static final int ATTR_ca = 6;
	public static final int ATTR_cb = 60;
	public static final int ATTR_d0 = 2;
	public static final int ATTR_d1 = 8;
	public static final int ATTR_d3 = 3;
	public static final int ATTR_d4 = 1;
	public static final int ATTR_d5 = 1;
	public static final int ATTR_d6 = 2;
	public static final int ATTR_d7 = 12;
	public static final int ATTR_d8 = 2;
	public static final int ATTR_d9 = 2;
	public static final int ATTR_da = 7;
	public static final int ATTR_db = 61;
	public static final int ATTR_e0 = 3;
	public static final int ATTR_e1 = 9;
	public static final int ATTR_e2 = 0;
	public static final int ATTR_e3 = 4;
	public static final int ATTR_e4 = 2;
	public static final int ATTR_e5 = 2;
	public static final int ATTR_e6 = 3;
	public static final int ATTR_e7 = 13;
	public static final int ATTR_e8 = 3;
	public static final int ATTR_ea = 8;
	public static final int ATTR_eb = 62;
	public static final int ATTR_f0 = 4;
	public static final int ATTR_f1 = 10;
	public static final int ATTR_f2 = 1;
	public static final int ATTR_f3 = 5;
	public static final int ATTR_f4 = 3;
	public static final int ATTR_f5 = 3;
	public static final int ATTR_f6 = 4;
	public static final int ATTR_f7 = 14;
	public static final int ATTR_f8 = 4;
	public static final int ATTR_f9 = 0;
	public static final int ATTR_fa = 9;
	public static final int ATTR_fb = 63;
	public static final int ATTR_g0 = 5;
	public static final int ATTR_g1 = 11;
	public static final int ATTR_g2 = 2;
	public static final int ATTR_g3 = 6;
	public static final int ATTR_g4 = 4;
	public static final int ATTR_g5 = 4;
	public static final int ATTR_g7 = 15;
	public static final int ATTR_g8 = 5;
	public static final int ATTR_g9 = 1;
	public static final int ATTR_ga = 10;
	public static final int ATTR_gb = 64;
	public static final int ATTR_h0 = 6;
	public static final int ATTR_h1 = 12;
	public static final int ATTR_h2 = 3;
	public static final int ATTR_h3 = 7;
	public static final int ATTR_h4 = 5;
	public static final int ATTR_h5 = 5;
	public static final int ATTR_h7 = 16;
	public static final int ATTR_h8 = 6;
	public static final int ATTR_h9 = 2;
	public static final int ATTR_ha = 11;
	public static final int ATTR_hb = 65;
	public static final int ATTR_i0 = 7;
	public static final int ATTR_i1 = 13;
	public static final int ATTR_i2 = 4;
	public static final int ATTR_i3 = 8;
	public static final int ATTR_i5 = 6;
	public static final int ATTR_i7 = 17;
	public static final int ATTR_i8 = 9;
	public static final int ATTR_i9 = 3;
	public static final int ATTR_ia = 12;
	/**
	 * ib = 66 is the largest constant in the class, so any array it is applied to needs at least
	 * 67 entries. STYLEABLE_V9 has exactly 67, which makes 66 its last valid position. Most of the
	 * other arrays are far shorter and would throw on this value.
	 */
	public static final int ATTR_ib = 66;
	public static final int ATTR_j0 = 8;
	public static final int ATTR_j1 = 14;
	public static final int ATTR_j2 = 5;
	public static final int ATTR_j3 = 9;
	public static final int ATTR_j4 = 0;
	public static final int ATTR_j5 = 7;
	public static final int ATTR_j7 = 18;
	public static final int ATTR_j8 = 10;
	public static final int ATTR_j9 = 4;
	public static final int ATTR_ja = 13;
	public static final int ATTR_k0 = 9;
	public static final int ATTR_k1 = 15;
	public static final int ATTR_k2 = 6;
	public static final int ATTR_k3 = 10;
	public static final int ATTR_k4 = 1;
	public static final int ATTR_k5 = 11;
	public static final int ATTR_k7 = 19;
	public static final int ATTR_k9 = 5;
	public static final int ATTR_ka = 14;
	/**
	 * kb, lb and mb hold 0, 1 and 2, and pb through wb start over at 0 and reach 7. Together with
	 * ab..ib, the ?b suffix alone therefore covers three separate runs.
	 */
	public static final int ATTR_kb = 0;
	/**
	 * The lowercase single-letter names l through s hold 0 through 7, and v, w and x restart at 0,
	 * 1 and 2.
	 */
	public static final int ATTR_l = 0;
	public static final int ATTR_l0 = 10;
	public static final int ATTR_l1 = 16;
	public static final int ATTR_l2 = 7;
	public static final int ATTR_l3 = 11;
	public static final int ATTR_l4 = 2;
	public static final int ATTR_l5 = 12;
	public static final int ATTR_l7 = 20;
	public static final int ATTR_l8 = 0;
	public static final int ATTR_l9 = 6;
	public static final int ATTR_la = 15;
	public static final int ATTR_lb = 1;
	public static final int ATTR_m = 1;
	public static final int ATTR_m0 = 11;
	public static final int ATTR_m1 = 17;
	public static final int ATTR_m2 = 8;
	public static final int ATTR_m3 = 12;
	public static final int ATTR_m4 = 3;
	public static final int ATTR_m7 = 21;
	public static final int ATTR_m8 = 2;
	public static final int ATTR_m9 = 7;
	public static final int ATTR_ma = 16;
	public static final int ATTR_mb = 2;
	public static final int ATTR_n = 2;
	public static final int ATTR_n0 = 12;
	public static final int ATTR_n1 = 18;
	public static final int ATTR_n2 = 9;
	/**
	 * m3 is 12 and n3 is 15, and no ?3 field holds 13 or 14. From n3 onward the lowercase ?3 names
	 * run three above what counting from d3 = 3 would give.
	 */
	public static final int ATTR_n3 = 15;
	public static final int ATTR_n4 = 4;
	public static final int ATTR_n5 = 0;
	public static final int ATTR_n7 = 22;
	public static final int ATTR_n8 = 3;
	public static final int ATTR_n9 = 8;
	public static final int ATTR_na = 17;
	public static final int ATTR_o = 3;
	public static final int ATTR_o0 = 13;
	public static final int ATTR_o1 = 19;
	public static final int ATTR_o2 = 10;
	public static final int ATTR_o3 = 16;
	public static final int ATTR_o4 = 5;
	public static final int ATTR_o5 = 1;
	public static final int ATTR_o7 = 23;
	public static final int ATTR_o8 = 4;
	public static final int ATTR_o9 = 9;
	public static final int ATTR_oa = 18;
	public static final int ATTR_p = 4;
	public static final int ATTR_p0 = 14;
	public static final int ATTR_p1 = 20;
	public static final int ATTR_p2 = 11;
	public static final int ATTR_p4 = 6;
	public static final int ATTR_p5 = 2;
	public static final int ATTR_p7 = 24;
	public static final int ATTR_p8 = 5;
	public static final int ATTR_p9 = 10;
	public static final int ATTR_pa = 19;
	public static final int ATTR_pb = 0;
	public static final int ATTR_q = 5;
	public static final int ATTR_q0 = 15;
	public static final int ATTR_q1 = 21;
	public static final int ATTR_q2 = 12;
	public static final int ATTR_q3 = 0;
	public static final int ATTR_q4 = 7;
	public static final int ATTR_q5 = 3;
	public static final int ATTR_q6 = 0;
	public static final int ATTR_q7 = 25;
	public static final int ATTR_q8 = 6;
	public static final int ATTR_q9 = 11;
	public static final int ATTR_qa = 20;
	public static final int ATTR_qb = 1;
	public static final int ATTR_r = 6;
	public static final int ATTR_r1 = 22;
	public static final int ATTR_r2 = 13;
	public static final int ATTR_r4 = 8;
	public static final int ATTR_r5 = 4;
	public static final int ATTR_r6 = 1;
	public static final int ATTR_r7 = 26;
	public static final int ATTR_r8 = 7;
	public static final int ATTR_r9 = 12;
	public static final int ATTR_ra = 21;
	public static final int ATTR_rb = 2;
	public static final int ATTR_s = 7;
	public static final int ATTR_s0 = 0;
	public static final int ATTR_s1 = 23;
	public static final int ATTR_s2 = 14;
	public static final int ATTR_s3 = 0;
	public static final int ATTR_s4 = 9;
	public static final int ATTR_s5 = 6;
	public static final int ATTR_s6 = 2;
	public static final int ATTR_s7 = 27;
	public static final int ATTR_s8 = 8;
	public static final int ATTR_s9 = 13;
	public static final int ATTR_sa = 22;
	public static final int ATTR_sb = 3;
	public static final int ATTR_t0 = 1;
	public static final int ATTR_t1 = 24;
	public static final int ATTR_t2 = 15;
	public static final int ATTR_t3 = 1;
	public static final int ATTR_t4 = 10;
	public static final int ATTR_t5 = 7;
	public static final int ATTR_t6 = 3;
	/**
	 * s7 is 27 and t7 is 30, and no ?7 field holds 28 or 29. From there u7 through x7 continue at
	 * 31 through 34.
	 */
	public static final int ATTR_t7 = 30;
	public static final int ATTR_t8 = 9;
	public static final int ATTR_t9 = 14;
	public static final int ATTR_ta = 23;
	public static final int ATTR_tb = 4;
	public static final int ATTR_u1 = 25;
	public static final int ATTR_u2 = 16;
	public static final int ATTR_u4 = 11;
	public static final int ATTR_u5 = 8;
	public static final int ATTR_u6 = 4;
	public static final int ATTR_u7 = 31;
	public static final int ATTR_u8 = 10;
	public static final int ATTR_u9 = 15;
	public static final int ATTR_ua = 24;
	public static final int ATTR_ub = 5;
	public static final int ATTR_v = 0;
	public static final int ATTR_v0 = 0;
	public static final int ATTR_v1 = 26;
	public static final int ATTR_v2 = 17;
	public static final int ATTR_v4 = 12;
	public static final int ATTR_v5 = 9;
	public static final int ATTR_v7 = 32;
	public static final int ATTR_v8 = 11;
	public static final int ATTR_v9 = 16;
	public static final int ATTR_va = 25;
	public static final int ATTR_vb = 6;
	public static final int ATTR_w = 1;
	public static final int ATTR_w0 = 1;
	public static final int ATTR_w1 = 27;
	public static final int ATTR_w2 = 18;
	public static final int ATTR_w4 = 13;
	public static final int ATTR_w5 = 10;
	public static final int ATTR_w6 = 0;
	public static final int ATTR_w7 = 33;
	public static final int ATTR_w8 = 12;
	public static final int ATTR_w9 = 17;
	public static final int ATTR_wa = 26;
	public static final int ATTR_wb = 7;
	public static final int ATTR_x = 2;
	public static final int ATTR_x0 = 2;
	public static final int ATTR_x1 = 28;
	public static final int ATTR_x2 = 19;
	public static final int ATTR_x3 = 0;
	public static final int ATTR_x4 = 14;
	public static final int ATTR_x6 = 1;
	public static final int ATTR_x7 = 34;
	public static final int ATTR_x8 = 13;
	public static final int ATTR_x9 = 18;
	public static final int ATTR_xa = 27;
	public static final int ATTR_y0 = 3;
	public static final int ATTR_y1 = 29;
	public static final int ATTR_y2 = 20;
	public static final int ATTR_y3 = 1;
	public static final int ATTR_y4 = 15;
	public static final int ATTR_y6 = 2;
	public static final int ATTR_y8 = 14;
	public static final int ATTR_y9 = 19;
	public static final int ATTR_ya = 28;
	public static final int ATTR_z0 = 4;
	public static final int ATTR_z1 = 30;
	public static final int ATTR_z2 = 21;
	public static final int ATTR_z3 = 2;
	public static final int ATTR_z4 = 16;
	public static final int ATTR_z5 = 0;
	public static final int ATTR_z6 = 3;
	public static final int ATTR_z8 = 15;
	public static final int ATTR_z9 = 20;
	/**
	 * za = 29 is the last constant written, but not the top of its run: the count goes on at Aa =
	 * 30 at the start of the class.
	 */
	public static final int ATTR_za = 29;

	/**
	 * Every non-empty STYLEABLE_ array lists its values in strictly ascending order, so values in
	 * the smaller range, around 16.8 million, always come before those around 2.13 billion. The
	 * largest value in the class, 2130970017, is below Integer.MAX_VALUE (2147483647), so each
	 * fits in an int without turning negative. This array has 29 entries, making positions 0
	 * through 28 valid.
	 */
	public static final int[] STYLEABLE_a = {
			2130968659, 2130968666, 2130968667, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909,
			2130968910, 2130968949, 2130968973, 2130968974, 2130969008, 2130969128, 2130969135, 2130969143,
			2130969144, 2130969148, 2130969168, 2130969191, 2130969336, 2130969491, 2130969551, 2130969559,
			2130969560, 2130969772, 2130969776, 2130969919, 2130969933
	};
	/**
	 * With a single entry, only position 0 can be read, and a constant of 1 or more throws here.
	 * final fixes the field's reference, not the array's contents, so a write to an element would
	 * be seen by every reader of the field.
	 */
	public static final int[] STYLEABLE_b = {
			16842931
	};
	/**
	 * 16843071, the only entry, is also the first entry of STYLEABLE_S0 and appears in other
	 * arrays such as H2, V9 and ob. Each is a separate array object, so editing one copy leaves
	 * the others unchanged.
	 */
	public static final int[] STYLEABLE_c = {
			16843071
	};
	/**
	 * The array has length zero, so no constant is a valid index for it: reading any position
	 * throws ArrayIndexOutOfBoundsException, and a loop over it runs no iterations.
	 */
	public static final int[] STYLEABLE_d = {};
	public static final int[] STYLEABLE_e = {
			2130968659, 2130968666, 2130968834, 2130969128, 2130969776, 2130969933
	};
	public static final int[] STYLEABLE_f = {
			2130969034, 2130969174
	};
	public static final int[] STYLEABLE_g = {
			16842994, 2130968729, 2130968732, 2130969325, 2130969326, 2130969486, 2130969640, 2130969657
	};
	/**
	 * This array holds the same six values in the same order as STYLEABLE_U8. The two are distinct
	 * objects, so == between them is false and a change to one does not reach the other, while
	 * Arrays.equals reports them equal.
	 */
	public static final int[] STYLEABLE_h = {
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * 16843161 sits at position 1 here, but it is the first entry of STYLEABLE_j and the only
	 * entry of STYLEABLE_V8. One value thus has index 1 in i and index 0 in j and in V8.
	 */
	public static final int[] STYLEABLE_i = {
			16842960, 16843161
	};
	public static final int[] STYLEABLE_j = {
			16843161, 16843849, 16843850, 16843851
	};
	public static final int[] STYLEABLE_k = {
			16842964, 16843919, 16844096, 2130969008, 2130969035, 2130969315, 2130969316, 2130969761
	};
	public static final int[] STYLEABLE_t = {
			2130969752, 2130969753, 2130969757, 2130969758
	};
	/**
	 * The three values are consecutive. Worked read: u[0] is 2130969308, u[2] is 2130969310, and
	 * u[3] is past the end and throws, so only the constants 0, 1 and 2 fit.
	 */
	public static final int[] STYLEABLE_u = {
			2130969308, 2130969309, 2130969310
	};
	/**
	 * This is the second zero-length array, alongside STYLEABLE_d. Its length is 0, so it accepts
	 * no index at all.
	 */
	public static final int[] STYLEABLE_y = {};
	public static final int[] STYLEABLE_z = {
			16843033, 2130969680, 2130969917, 2130969918
	};
	public static final int[] STYLEABLE_A = {
			16843074, 2130969912, 2130969913, 2130969914
	};
	/**
	 * Every entry lies in the smaller value range. Arrays differ in this respect: STYLEABLE_a and
	 * STYLEABLE_t hold only larger-range values, and many others mix both.
	 */
	public static final int[] STYLEABLE_B = {
			16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	/**
	 * The array has 22 entries, valid positions 0 through 21. 2130969106 sits at position 16 here
	 * but at position 12 in STYLEABLE_F9, so one index constant cannot pick the same value from
	 * both arrays.
	 */
	public static final int[] STYLEABLE_C = {
			16842804, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968989, 2130968990,
			2130968991, 2130968992, 2130968994, 2130968995, 2130968996, 2130968997, 2130969012, 2130969068,
			2130969106, 2130969115, 2130969227, 2130969318, 2130969822, 2130969878
	};
	/**
	 * Two smaller-range values are followed by a long ascending tail ending at 2130970014. Because
	 * the order is strictly ascending, this array meets the precondition of Arrays.binarySearch if
	 * a value's position is ever looked up instead of taken from a constant; an edit that breaks
	 * the order would break such a lookup.
	 */
	public static final int[] STYLEABLE_D = {
			16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
			2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595,
			2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
			2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611,
			2130968612, 2130968613, 2130968620, 2130968624, 2130968625, 2130968626, 2130968627, 2130968650,
			2130968699, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968734, 2130968735,
			2130968776, 2130968787, 2130968847, 2130968848, 2130968849, 2130968851, 2130968852, 2130968853,
			2130968854, 2130968873, 2130968875, 2130968886, 2130968920, 2130968970, 2130968971, 2130968972,
			2130968979, 2130968984, 2130969001, 2130969002, 2130969005, 2130969006, 2130969007, 2130969143,
			2130969161, 2130969321, 2130969322, 2130969323, 2130969324, 2130969327, 2130969328, 2130969329,
			2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969519, 2130969520,
			2130969521, 2130969550, 2130969552, 2130969568, 2130969570, 2130969571, 2130969572, 2130969608,
			2130969611, 2130969612, 2130969613, 2130969668, 2130969669, 2130969785, 2130969845, 2130969847,
			2130969848, 2130969849, 2130969851, 2130969852, 2130969853, 2130969854, 2130969866, 2130969867,
			2130969936, 2130969937, 2130969940, 2130969941, 2130969984, 2130970005, 2130970006, 2130970007,
			2130970008, 2130970009, 2130970010, 2130970011, 2130970012, 2130970013, 2130970014
	};
	public static final int[] STYLEABLE_E = {
			2130968660, 2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 2130969145, 2130969146,
			2130969411, 2130969498, 2130969982, 2130969983
	};
	public static final int[] STYLEABLE_R = {
			16843065, 2130969133, 2130969169, 2130969430, 2130969629, 2130969631, 2130969952, 2130969955,
			2130969960
	};
	/**
	 * The array has 16 entries, positions 0 through 15. 2130969512 sits at position 12 here and at
	 * position 3 in STYLEABLE_F3, another value that is shared but lies at a different index.
	 */
	public static final int[] STYLEABLE_a0 = {
			2130968668, 2130969008, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057,
			2130969058, 2130969136, 2130969420, 2130969490, 2130969512, 2130969514, 2130969515, 2130969582
	};
	public static final int[] STYLEABLE_r0 = {
			16843072, 2130969185
	};
	/**
	 * All seven values of STYLEABLE_F3 appear here contiguously, at positions 13 through 19, so
	 * F3[i] equals u0[i + 13] for i from 0 to 6. For example, F3[3] and u0[16] are both
	 * 2130969512. The array has 22 entries in all.
	 */
	public static final int[] STYLEABLE_u0 = {
			16843039, 16843040, 16843840, 2130968668, 2130968686, 2130968687, 2130968688, 2130968689,
			2130968690, 2130968692, 2130968693, 2130968694, 2130969121, 2130969363, 2130969364, 2130969365,
			2130969512, 2130969514, 2130969515, 2130969518, 2130969617, 2130969625
	};
	public static final int[] STYLEABLE_Q0 = {
			2130968630
	};
	public static final int[] STYLEABLE_R0 = {
			2130969567, 2130969628
	};
	public static final int[] STYLEABLE_S0 = {
			16843071, 16843072, 2130968753, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759,
			2130968911, 2130968912, 2130968914, 2130968915, 2130968917
	};
	public static final int[] STYLEABLE_U0 = {
			16843016, 2130968773, 2130968774, 2130968775
	};
	/**
	 * The array has 42 entries, positions 0 through 41. Seven smaller-range values come first, so
	 * its first larger-range value, 2130968779, sits at position 7.
	 */
	public static final int[] STYLEABLE_V0 = {
			16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968779, 2130968780,
			2130968784, 2130968785, 2130968788, 2130968789, 2130968790, 2130968792, 2130968793, 2130968794,
			2130968795, 2130968796, 2130968797, 2130968798, 2130968803, 2130968804, 2130968805, 2130968807,
			2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130969022,
			2130969134, 2130969149, 2130969153, 2130969587, 2130969617, 2130969625, 2130969637, 2130969868,
			2130969883
	};
	public static final int[] STYLEABLE_K1 = {
			2130968778, 2130968799, 2130968800, 2130968801, 2130969614, 2130969658, 2130969659
	};
	public static final int[] STYLEABLE_S1 = {
			2130969170, 2130969172, 2130969173
	};
	public static final int[] STYLEABLE_W1 = {
			2130968823, 2130968826
	};
	public static final int[] STYLEABLE_Z1 = {
			2130968824, 2130969394, 2130969615
	};
	public static final int[] STYLEABLE_d2 = {
			2130968838, 2130968839, 2130968840, 2130968918, 2130969037, 2130969038, 2130969039, 2130969040,
			2130969041, 2130969042, 2130969043, 2130969044, 2130969051, 2130969117, 2130969415, 2130969598,
			2130969600, 2130969762, 2130969919, 2130969921, 2130969922, 2130969929, 2130969932, 2130969935
	};
	public static final int[] STYLEABLE_C2 = {
			2130969238, 2130969239
	};
	public static final int[] STYLEABLE_F2 = {
			16843173, 16843551, 16844359, 2130968631, 2130969215
	};
	public static final int[] STYLEABLE_G2 = {
			16843015, 2130968726, 2130968736, 2130968737
	};
	/**
	 * H2, I2 and K2 share long stretches of values but not their positions. Worked example: H2[13]
	 * is 16843551, while K2[13] is 16843189, because K2 has 16843189 and 16843190 before 16843551.
	 * Within H2, 2130969240 through 2130969285 are all present with no value skipped.
	 */
	public static final int[] STYLEABLE_H2 = {
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968637,
			2130968681, 2130968682, 2130968683, 2130968772, 2130968900, 2130968901, 2130968988, 2130969086,
			2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094,
			2130969095, 2130969096, 2130969097, 2130969098, 2130969100, 2130969101, 2130969102, 2130969103,
			2130969104, 2130969124, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
			2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253,
			2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261,
			2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
			2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
			2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
			2130969287, 2130969288, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297,
			2130969298, 2130969301, 2130969314, 2130969480, 2130969481, 2130969527, 2130969534, 2130969543,
			2130969562, 2130969563, 2130969564, 2130969963, 2130969965, 2130969967, 2130969989
	};
	/**
	 * This array begins with the same 16842948 as H2 and K2 but differs at position 1: 16842965
	 * here, 16842960 there. No position past 0 is shown to hold the same value in I2 and H2.
	 */
	public static final int[] STYLEABLE_I2 = {
			16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
			16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
			16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968681, 2130968682, 2130968683,
			2130968772, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968897, 2130968900,
			2130968901, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
			2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969100, 2130969101,
			2130969102, 2130969103, 2130969104, 2130969124, 2130969231, 2130969240, 2130969241, 2130969242,
			2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250,
			2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
			2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
			2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
			2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
			2130969283, 2130969284, 2130969285, 2130969287, 2130969288, 2130969292, 2130969293, 2130969294,
			2130969295, 2130969296, 2130969297, 2130969298, 2130969301, 2130969306, 2130969314
	};
	public static final int[] STYLEABLE_J2 = {
			2130968903, 2130969539
	};
	/**
	 * Unlike H2, this array lacks 2130969258 and 2130969281, so within the shared 2130969240..
	 * stretch its positions fall one further behind after each of those values.
	 */
	public static final int[] STYLEABLE_K2 = {
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130968636, 2130968637, 2130968681, 2130968682, 2130968683, 2130968772, 2130968896, 2130968900,
			2130968901, 2130968968, 2130968988, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090,
			2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,
			2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969124, 2130969240, 2130969241,
			2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249,
			2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257,
			2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266,
			2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274,
			2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969282, 2130969283,
			2130969284, 2130969285, 2130969287, 2130969288, 2130969292, 2130969293, 2130969294, 2130969295,
			2130969296, 2130969297, 2130969298, 2130969301, 2130969314, 2130969480, 2130969481, 2130969527,
			2130969534, 2130969543, 2130969564, 2130969965, 2130969967
	};
	public static final int[] STYLEABLE_L2 = {
			2130969214, 2130969760
	};
	public static final int[] STYLEABLE_M2 = {
			16842931, 2130969235, 2130969236, 2130969237, 2130969286, 2130969299, 2130969300
	};
	public static final int[] STYLEABLE_N2 = {
			2130968648, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968950,
			2130968951, 2130968952, 2130969422
	};
	public static final int[] STYLEABLE_O2 = {
			2130968645, 2130968646, 2130968678, 2130968846, 2130968993, 2130969120, 2130969667, 2130969889
	};
	public static final int[] STYLEABLE_P2 = {
			2130969008
	};
	public static final int[] STYLEABLE_Q2 = {
			2130968837, 2130969008, 2130969045, 2130969134, 2130969637, 2130969651
	};
	public static final int[] STYLEABLE_W2 = {
			2130968684, 2130968685
	};
	public static final int[] STYLEABLE_Z2 = {
			16842766, 2130968668, 2130968669, 2130968698, 2130969008, 2130969022, 2130969059, 2130969060,
			2130969134, 2130969147, 2130969413, 2130969557, 2130969587, 2130969617, 2130969625, 2130969637,
			2130969976
	};
	/**
	 * The single value equals STYLEABLE_W2[0], so reading position 0 gives the same number from
	 * both arrays, though any later position exists only in W2.
	 */
	public static final int[] STYLEABLE_p3 = {
			2130968684
	};
	public static final int[] STYLEABLE_r3 = {
			2130969202, 2130969319
	};
	public static final int[] STYLEABLE_u3 = {
			2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113
	};
	public static final int[] STYLEABLE_v3 = {
			16844082, 16844083, 16844095, 16844143, 16844144, 2130969105, 2130969114, 2130969115, 2130969116,
			2130969972
	};
	public static final int[] STYLEABLE_w3 = {
			16843017, 16843264, 2130969118
	};
	public static final int[] STYLEABLE_A3 = {
			16842755, 16842960, 16842961
	};
	/**
	 * This array is STYLEABLE_A3 without its middle value, so B3[1] equals A3[2], which is
	 * 16842961, and both arrays agree only at position 0.
	 */
	public static final int[] STYLEABLE_B3 = {
			16842755, 16842961
	};
	public static final int[] STYLEABLE_C3 = {
			16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051
	};
	public static final int[] STYLEABLE_D3 = {
			16843173, 16844052
	};
	public static final int[] STYLEABLE_E3 = {
			2130968633, 2130968695, 2130968719, 2130968919, 2130968940, 2130969162, 2130969163, 2130969164,
			2130969165, 2130969510, 2130969589, 2130969590, 2130969595, 2130969998
	};
	public static final int[] STYLEABLE_F3 = {
			2130969363, 2130969364, 2130969365, 2130969512, 2130969514, 2130969515, 2130969518
	};
	public static final int[] STYLEABLE_J3 = {
			16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130968942, 2130969119, 2130969480, 2130969482, 2130969963, 2130969965,
			2130969967
	};
	public static final int[] STYLEABLE_K3 = {
			16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130968942, 2130969119, 2130969480, 2130969482, 2130969965, 2130969967, 2130970000,
			2130970001, 2130970002, 2130970003, 2130970004
	};
	public static final int[] STYLEABLE_L3 = {
			2130968942, 2130968988, 2130969119, 2130969212, 2130969482, 2130969527, 2130969529, 2130969530,
			2130969531, 2130969532, 2130969661, 2130969965
	};
	/**
	 * The first 16 entries are the same as those of STYLEABLE_K3, after which the two diverge.
	 * M3[16] is 2130969999 while K3[16] is 2130970000, and M3 reaches 2130970000 only at position
	 * 17, so indices of 16 and above select different values from the two arrays.
	 */
	public static final int[] STYLEABLE_M3 = {
			16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130968942, 2130969119, 2130969480, 2130969482, 2130969965, 2130969967, 2130969999,
			2130970000, 2130970001, 2130970002, 2130970003
	};
	public static final int[] STYLEABLE_N3 = {
			2130969119, 2130969482, 2130969483, 2130969484, 2130969500, 2130969502, 2130969503, 2130969969,
			2130969970, 2130969971, 2130969986, 2130969987, 2130969988
	};
	/**
	 * The run from 2130969240 reaches 2130969273 and then skips to 2130969275, so 2130969274,
	 * present in H2, is absent here and later positions shift accordingly.
	 */
	public static final int[] STYLEABLE_O3 = {
			16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
			2130968681, 2130968682, 2130968683, 2130968772, 2130968900, 2130968901, 2130969124, 2130969240,
			2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248,
			2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256,
			2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264,
			2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272,
			2130969273, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281,
			2130969282, 2130969283, 2130969284, 2130969285, 2130969287, 2130969288, 2130969292, 2130969293,
			2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969301, 2130969314, 2130969412,
			2130969417, 2130969429, 2130969433
	};
	public static final int[] STYLEABLE_P3 = {
			16842927, 16842948, 16843046, 16843047, 16843048, 2130968974, 2130968982, 2130969418, 2130969635
	};
	public static final int[] STYLEABLE_Q3 = {
			16842931, 16842996, 16842997, 16843137
	};
	public static final int[] STYLEABLE_R3 = {
			2130969167, 2130969171
	};
	public static final int[] STYLEABLE_U3 = {
			16843436, 16843437
	};
	public static final int[] STYLEABLE_V3 = {
			2130968661, 2130968662, 2130968663, 2130968664
	};
	public static final int[] STYLEABLE_a4 = {
			2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371
	};
	public static final int[] STYLEABLE_b4 = {
			16843296, 16843916, 2130969653, 2130969654, 2130969655, 2130969656
	};
	public static final int[] STYLEABLE_i4 = {
			16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668, 2130968669, 2130968928,
			2130969008, 2130969148, 2130969150, 2130969151, 2130969152, 2130969154, 2130969155, 2130969587,
			2130969617, 2130969625, 2130969764, 2130969765, 2130969934
	};
	public static final int[] STYLEABLE_D4 = {
			2130968777, 2130969614, 2130969659
	};
	public static final int[] STYLEABLE_H4 = {
			16843277, 2130968956, 2130968957, 2130968958, 2130968959, 2130969496, 2130969569, 2130970015,
			2130970016, 2130970017
	};
	public static final int[] STYLEABLE_Q4 = {
			16843191, 16843192, 16843193, 16843194, 2130969183, 2130969195, 2130969196, 2130969203,
			2130969204, 2130969208
	};
	public static final int[] STYLEABLE_b5 = {
			16843237, 2130968756, 2130968779, 2130968781, 2130968782, 2130968783, 2130968784, 2130969587,
			2130969617, 2130969625, 2130969754, 2130969764, 2130969765
	};
	public static final int[] STYLEABLE_m5 = {
			16843015, 2130968726, 2130968728, 2130968730, 2130968731, 2130968736, 2130968771, 2130968786,
			2130969024, 2130969030, 2130969977
	};
	public static final int[] STYLEABLE_x5 = {
			2130969755, 2130969756
	};
	public static final int[] STYLEABLE_y5 = {
			2130968975, 2130968980, 2130968981, 2130968983, 2130969228
	};
	public static final int[] STYLEABLE_E5 = {
			2130968736, 2130969977
	};
	/**
	 * The pair 2130969617, 2130969625 also appears as adjacent entries in u0, V0, Z2, i4, b5, Q6,
	 * a8, H8 and V9. It sits at a different position in each, so a constant fitted to this array
	 * says nothing about the others.
	 */
	public static final int[] STYLEABLE_H5 = {
			2130969617, 2130969625
	};
	public static final int[] STYLEABLE_K5 = {
			2130969893, 2130969894, 2130969895, 2130969956, 2130969957, 2130969958
	};
	/**
	 * This array differs from STYLEABLE_V5 only at position 0, 16843958 here and 16842804 there;
	 * positions 1 and 2 hold the same values in both.
	 */
	public static final int[] STYLEABLE_R5 = {
			16843958, 16844159, 2130969318
	};
	public static final int[] STYLEABLE_V5 = {
			16842804, 16844159, 2130969318
	};
	public static final int[] STYLEABLE_Z5 = {
			2130968825, 2130969213
	};
	public static final int[] STYLEABLE_a6 = {
			2130969337, 2130969339, 2130969490, 2130969773, 2130969920
	};
	public static final int[] STYLEABLE_g6 = {
			16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
	public static final int[] STYLEABLE_h6 = {
			16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968632, 2130968904,
			2130969154, 2130969155, 2130969499, 2130969630, 2130969943
	};
	public static final int[] STYLEABLE_i6 = {
			16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969556, 2130969766
	};
	public static final int[] STYLEABLE_j6 = {
			2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439
	};
	public static final int[] STYLEABLE_k6 = {
			2130968636, 2130968637, 2130968988, 2130969479, 2130969481, 2130969527, 2130969562, 2130969563,
			2130969564, 2130969965
	};
	public static final int[] STYLEABLE_l6 = {
			2130969501, 2130969504
	};
	public static final int[] STYLEABLE_m6 = {
			2130968641, 2130968941, 2130969231, 2130969440, 2130969480, 2130969638
	};
	public static final int[] STYLEABLE_n6 = {
			2130968961, 2130969232
	};
	public static final int[] STYLEABLE_o6 = {
			2130969817, 2130969818, 2130969819
	};
	public static final int[] STYLEABLE_p6 = {
			16843093, 16843097, 16843173, 2130969362, 2130969617
	};
	public static final int[] STYLEABLE_v6 = {
			2130968668, 2130969008, 2130969181, 2130969182, 2130969187, 2130969188, 2130969192, 2130969193,
			2130969194, 2130969206, 2130969207, 2130969208, 2130969226, 2130969419
	};
	public static final int[] STYLEABLE_K6 = {
			2130969127, 2130969190, 2130969421, 2130969512, 2130969518
	};
	public static final int[] STYLEABLE_Q6 = {
			16842931, 16842964, 16842973, 16843039, 2130968701, 2130968980, 2130968981, 2130968999,
			2130969008, 2130969127, 2130969182, 2130969184, 2130969186, 2130969187, 2130969188, 2130969189,
			2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201,
			2130969205, 2130969208, 2130969209, 2130969419, 2130969617, 2130969625, 2130969767, 2130969768,
			2130969769, 2130969770, 2130969944
	};
	public static final int[] STYLEABLE_y7 = {
			2130968822, 2130969815
	};
	public static final int[] STYLEABLE_z7 = {
			2130968649, 2130968985, 2130968986, 2130968987, 2130969317, 2130969408, 2130969416, 2130969485,
			2130969494, 2130969506, 2130969588, 2130969675, 2130969676, 2130969677, 2130969678, 2130969679,
			2130969947, 2130969948, 2130969949
	};
	public static final int[] STYLEABLE_A7 = {
			16843126, 16843465, 2130969509
	};
	public static final int[] STYLEABLE_B7 = {
			2130969751
	};
	public static final int[] STYLEABLE_C7 = {
			16842972, 16843551, 2130969274, 2130969480, 2130969989
	};
	public static final int[] STYLEABLE_D7 = {
			2130969394
	};
	public static final int[] STYLEABLE_F7 = {
			2130969431, 2130969980
	};
	public static final int[] STYLEABLE_I7 = {
			2130969511, 2130969517
	};
	public static final int[] STYLEABLE_J7 = {
			16842948, 16842987, 16842993, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065,
			2130969233, 2130969586, 2130969666, 2130969743
	};
	public static final int[] STYLEABLE_K7 = {
			2130969175
	};
	public static final int[] STYLEABLE_M7 = {
			2130968691
	};
	public static final int[] STYLEABLE_O7 = {
			16842970, 16843039, 16843296, 16843364, 2130968827, 2130968895, 2130968963, 2130969122,
			2130969156, 2130969230, 2130969565, 2130969566, 2130969606, 2130969607, 2130969771, 2130969780,
			2130969990
	};
	public static final int[] STYLEABLE_P7 = {
			2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968929, 2130968930, 2130968931,
			2130968932, 2130968933
	};
	public static final int[] STYLEABLE_a8 = {
			2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130969617,
			2130969625, 2130969764, 2130969765
	};
	public static final int[] STYLEABLE_k8 = {
			16842766, 16842788, 16843078, 16843486, 16843487, 2130969125, 2130969126, 2130969224, 2130969225,
			2130969890, 2130969892, 2130969898, 2130969904, 2130969905, 2130969909, 2130969910, 2130969911,
			2130969915, 2130969952, 2130969953, 2130969954, 2130969959
	};
	public static final int[] STYLEABLE_G8 = {
			2130969663, 2130969664, 2130969665
	};
	public static final int[] STYLEABLE_H8 = {
			16843039, 2130968615, 2130968638, 2130968665, 2130968668, 2130968669, 2130969008, 2130969409,
			2130969617, 2130969625
	};
	public static final int[] STYLEABLE_S8 = {
			16842930, 16843126, 16843131, 16843362, 2130969551
	};
	public static final int[] STYLEABLE_T8 = {
			16842960, 2130968902
	};
	public static final int[] STYLEABLE_U8 = {
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	public static final int[] STYLEABLE_V8 = {
			16843161
	};
	public static final int[] STYLEABLE_W8 = {
			2130968964
	};
	public static final int[] STYLEABLE_X8 = {
			16843044, 16843045, 16843074, 2130969639, 2130969674, 2130969783, 2130969784, 2130969786,
			2130969906, 2130969907, 2130969908, 2130969951, 2130969961, 2130969962
	};
	/**
	 * The single value 2130969977 is also the last entry of STYLEABLE_E5 and of STYLEABLE_m5, at
	 * position 1 and 10 respectively.
	 */
	public static final int[] STYLEABLE_Y8 = {
			2130969977
	};
	public static final int[] STYLEABLE_a9 = {
			16842754, 16842994, 16843087
	};
	/**
	 * The array has 26 entries. The first 22 are consecutive integers, so for positions 0 to 21,
	 * e9[i] equals 2130969787 + i; for example, e9[5] is 2130969792. From position 22 the pattern
	 * breaks, with 2130969810 at 22 and 2130969812 at 23.
	 */
	public static final int[] STYLEABLE_e9 = {
			2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794,
			2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802,
			2130969803, 2130969804, 2130969805, 2130969806, 2130969807, 2130969808, 2130969810, 2130969812,
			2130969813, 2130969814
	};
	public static final int[] STYLEABLE_F9 = {
			16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130969106, 2130969115, 2130969822, 2130969878
	};
	public static final int[] STYLEABLE_T9 = {
			2130969873
	};
	/**
	 * The array has exactly 67 entries, positions 0 through 66: nine smaller-range values followed
	 * by 58 larger-range ones. The class's largest constant, 66, fits here only as the final
	 * position.
	 */
	public static final int[] STYLEABLE_V9 = {
			16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968708, 2130968709,
			2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717,
			2130968718, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130969014,
			2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969025, 2130969026, 2130969027,
			2130969028, 2130969029, 2130969031, 2130969032, 2130969036, 2130969129, 2130969130, 2130969131,
			2130969132, 2130969139, 2130969140, 2130969141, 2130969142, 2130969522, 2130969523, 2130969524,
			2130969525, 2130969526, 2130969536, 2130969537, 2130969538, 2130969553, 2130969554, 2130969555,
			2130969617, 2130969625, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750, 2130969777,
			2130969778, 2130969779
	};
	public static final int[] STYLEABLE_jb = {
			16842804, 2130969020, 2130969021
	};
	/**
	 * The array has 30 entries. 2130968905 through 2130968910 sit at positions 5 to 10 here and at
	 * positions 3 to 8 in STYLEABLE_a, so a[i] equals nb[i + 2] across that stretch.
	 */
	public static final int[] STYLEABLE_nb = {
			16842927, 16843072, 2130968727, 2130968835, 2130968836, 2130968905, 2130968906, 2130968907,
			2130968908, 2130968909, 2130968910, 2130969336, 2130969338, 2130969410, 2130969419, 2130969488,
			2130969489, 2130969551, 2130969772, 2130969774, 2130969775, 2130969919, 2130969923, 2130969924,
			2130969925, 2130969926, 2130969927, 2130969928, 2130969930, 2130969931
	};
	/**
	 * Of the eight entries, only the last, 2130968668 at position 7, is in the larger range.
	 */
	public static final int[] STYLEABLE_ob = {
			16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968668
	};
	public static final int[] STYLEABLE_xb = {
			16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840, 2130969963
	};
	public static final int[] STYLEABLE_yb = {
			16842960, 2130968656, 2130968898, 2130968899, 2130969003, 2130969232, 2130969477, 2130969527,
			2130969744, 2130969964, 2130969966
	};
	public static final int[] STYLEABLE_zb = {
			2130968902, 2130969578, 2130969579, 2130969580, 2130969581
	};
	/**
	 * Position 0 holds 16842752, the smallest value in any array of the class.
	 */
	public static final int[] STYLEABLE_Ab = {
			16842752, 16842970, 2130969513, 2130969516, 2130969888
	};
	public static final int[] STYLEABLE_Bb = {
			16842964, 2130968668, 2130968669
	};
	public static final int[] STYLEABLE_Cb = {
			16842948
	};
	/**
	 * The last array has three smaller-range entries, positions 0 to 2. Its first value, 16842960,
	 * also appears in other arrays such as STYLEABLE_i, T8 and yb, each at its own index.
	 */
	public static final int[] STYLEABLE_Db = {
			16842960, 16842994, 16842995
	};
}
