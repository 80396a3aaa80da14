/*
 * Walks R's nested classes by reflection and checks that every constant has top byte 0x7f, each
 * class uses one type byte shared with no other class, and no ID repeats.
 */
package com.renrania.books101184;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import org.junit.Test;

public class RTest {
    @Test
    public void idsAreInAppPackageWithOneTypeBytePerClassAndUnique() throws Exception {
        Map<Integer, String> typeOwner = new HashMap<>();
        HashSet<Integer> seen = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field f : type.getDeclaredFields()) {
                int id = f.getInt(null);
                String name = type.getSimpleName() + "/" + f.getName();
                assertEquals(name, 0x7f, id >>> 24);
                // Bits 16 to 23 hold the type byte, so 0x7f0b0001 yields 0x0b.
                int b = (id >> 16) & 0xff;
                if (typeByte == null) typeByte = b;
                assertEquals(name, (int) typeByte, b);
                assertTrue(name, seen.add(id));
            }
            // put returns the class that already claimed this type byte, so any non-null result
            // means two classes collide.
            String other = typeOwner.put(typeByte, type.getSimpleName());
            assertNull(type.getSimpleName() + " shares its type byte with " + other, other);
        }
    }
}
