/*
 * Holds four values of independent types as an immutable-reference tuple with value-based
 * equality, usable as a map key. equals compares each field null-safely, and hashCode combines the
 * field hashes by XOR.
 */
package com.tortazo.basetools.util;

public class Quadra<F, S, T, O> {
    public final F first;
    public final S second;
    public final T third;
    public final O fourth;

    public Quadra(F first, S second, T third, O fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Quadra)) {
            return false;
        } else {
            Quadra p = (Quadra)o;
            return equalsObjects(p.first, this.first) && equalsObjects(p.second, this.second) && equalsObjects(p.third, this.third) && equalsObjects(p.fourth, this.fourth);
        }
    }

    @Override
    public int hashCode() {
        // XOR ignores position, so create(a, b, c, d) and create(b, a, c, d) get the same hash
        // even though equals returns false for them. A null field contributes 0.
        return (this.first == null ? 0 : this.first.hashCode())
                ^ (this.second == null ? 0 : this.second.hashCode())
                ^ (this.third == null ? 0 : this.third.hashCode())
                ^ (this.fourth == null ? 0 : this.fourth.hashCode());
    }

    public static <A, B, C, D> Quadra<A, B, C, D> create(A a, B b, C c, D d) {
        return new Quadra<>(a, b, c, d);
    }

    public static boolean equalsObjects(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
