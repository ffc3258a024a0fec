// Stand-in.
package org.bukkit.util;

public class Vector {
    public double x;
    public double y;
    public double z;

    public Vector(double x, double y, double z) { set(x, y, z); }

    private Vector set(double newX, double newY, double newZ) {
        x = newX;
        y = newY;
        z = newZ;
        return this;
    }

    @Override
    public Vector clone() { return new Vector(x, y, z); }

    public Vector multiply(int factor) { return set(x * factor, y * factor, z * factor); }

    public Vector crossProduct(Vector o) { return set(y * o.z - o.y * z, z * o.x - o.z * x, x * o.y - o.x * y); }

    public Vector normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        return set(x / length, y / length, z / length);
    }
}
