// Stand-in: immutable; operations return new vectors.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
    public Vector clone() { return this; }

    /**
     * Returns a new vector, whereas Bukkit's multiply changes this one.
     */
    public Vector multiply(int factor) { return new Vector(x * factor, y * factor, z * factor); }

    public Vector crossProduct(Vector o) { return new Vector(y * o.z - o.y * z, z * o.x - o.z * x, x * o.y - o.x * y); }

    public Vector normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        return new Vector(x / length, y / length, z / length);
    }
}
