// Helpers of the merged class DataUtils (see DataUtils.kt) that nothing in this program calls: the
// shrinker keep-rules (class, method, constructor), the default settings factory and the reflection
// helpers (property access, making declarations accessible); their classes exist nowhere here. The
// lines are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).
// Also the user-attribute writes (saveUserAttributes with toContentValues, trimUserAttributes and
// upsertUserAttribute): their only caller, app/task3/UserTask.java, is built nowhere, and the kit's
// database (ApmLogStore) and AttributeValidator exist nowhere here.

import app.util2.UiHelpers
import exclusion.Excluded
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Method
import app.reflect.Callable2
import app.reflect.Declaration
import app.reflect.Function
import app.reflect.FunctionLike
import app.reflect.MutableProperty
import app.reflect.PropertyDescriptor
import reflectionimpl.CallableImpls
import reflectionimpl.PropertyImpl
import settings.Settings

        // Only the package and the superclasses are checked, not the class itself.
        @JvmStatic
        fun shouldKeepClass(c: Class<*>?): Boolean {
            if (c == null) {
                return false
            }
            val pack = c.getPackage()
            if (pack != null && pack.getAnnotation(Excluded::class.java) != null) {
                return false
            }
            // The walk returns true on reaching the root class and false at the first Excluded
            // superclass.
            var sup: Class<*> = c
            do {
                sup = sup.superclass ?: return true
            } while (sup.getAnnotation(Excluded::class.java) == null)
            return false
        }

        /**
         * A null class keeps the method; otherwise the class or the public method being Excluded
         * drops it.
         */
        @JvmStatic
        fun shouldKeepMethod(c: Class<*>?, method: Method): Boolean {
            if (c != null) {
                try {
                    // getMethod finds only public methods, inherited ones included; a non-public
                    // method throws and is kept.
                    val m = c.getMethod(method.name, *method.getParameterTypes())
                    if (m == null) {
                        return true
                    }
                    if (c.getAnnotation(Excluded::class.java) != null) {
                        return false
                    }
                    if (m.getAnnotation(Excluded::class.java) == null) {
                        return true
                    }
                } catch (e: NoSuchMethodException) {
                    return true
                } catch (e: SecurityException) {
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun shouldKeepConstructor(constructor: Constructor<*>): Boolean {
            // The declaring class must pass shouldKeepClass before the constructor's own
            // annotation is checked.
            if (!shouldKeepClass(constructor.getDeclaringClass())) {
                return false
            }
            return constructor.getAnnotation(Excluded::class.java) == null
        }

        @JvmStatic
        fun createDefaultSettings(): Settings = Settings()

        @JvmStatic
        fun isPropertyAccessible(property: PropertyImpl<*, *>): Boolean {
            // A mutable property also needs its setter accessible; any member that is absent does
            // not block the result.
            if (property is MutableProperty<*, *>) {
                val field = UiHelpers.getJavaField(property)
                if (field != null && !field.isAccessible) {
                    return false
                }
                val getter = UiHelpers.getJavaMethod(property.getter)
                if (getter != null && !getter.isAccessible) {
                    return false
                }
                val setter = UiHelpers.getJavaMethod(property.setter)
                if (setter == null || setter.isAccessible) {
                    return true
                }
                return false
            }
            val field2 = UiHelpers.getJavaField(property)
            if (field2 != null && !field2.isAccessible) {
                return false
            }
            val getter2 = UiHelpers.getJavaMethod(property.getter)
            if (getter2 == null || getter2.isAccessible) {
                return true
            }
            return false
        }

        @JvmStatic
        fun makeAccessible(c: Declaration<*>) {
            // Checked before PropertyDescriptor so the setter is opened as well.
            if (c is MutableProperty<*, *>) {
                val property = c as PropertyDescriptor<*>
                UiHelpers.getJavaField(property)?.setAccessible(true)
                UiHelpers.getJavaMethod(property.getter)?.setAccessible(true)
                UiHelpers.getJavaMethod(c.setter)?.setAccessible(true)
            } else if (c is PropertyDescriptor<*>) {
                UiHelpers.getJavaField(c)?.setAccessible(true)
                UiHelpers.getJavaMethod(c.getter)?.setAccessible(true)
            } else if (c is Function<*>) {
                UiHelpers.getJavaField(c.property)?.setAccessible(true)
                UiHelpers.getJavaMethod(c as FunctionLike<*>)?.setAccessible(true)
            } else if (c is Callable2<*, *>) {
                UiHelpers.getJavaField(c.property)?.setAccessible(true)
                UiHelpers.getJavaMethod(c as FunctionLike<*>)?.setAccessible(true)
            } else {
                // Anything that is not FunctionLike throws UnsupportedOperationException.
                if (c !is FunctionLike<*>) {
                    throw UnsupportedOperationException("Unknown callable: $c (${c.javaClass})")
                }
                UiHelpers.getJavaMethod(c)?.setAccessible(true)

                val any = CallableImpls.asCallableImpl(c)?.defaultCaller?.member

                // The default caller's member is opened only when it is an AccessibleObject.
                if (any != null && any is AccessibleObject) {
                    any.setAccessible(true)
                }

                val constructor = CallableImpls.asCallableImpl(c)?.caller?.member
                // The caller's member is opened only when it is a Constructor.
                if (constructor != null && constructor is Constructor<*>) {
                    constructor.setAccessible(true)
                }
            }
        }

import android.content.ContentValues
import diagnostics.NonFatalReporter
import logstore.ApmLogStore
import validation.AttributeValidator
import com.instabug.library.model.l_2

        @JvmStatic
        fun toContentValues(attribute: l_2): ContentValues {
            // Column names must match user_attributes_table: b is key, c value, d uuid, a type, e
            // is_anonymous.
            return ContentValues().apply {
                put("key", attribute.b)
                put("value", attribute.c)
                put("uuid", attribute.d)
                put("type", attribute.a)
                put("is_anonymous", attribute.e)
            }
        }

        // Attributes whose insert fails are updated in place instead.
        @JvmStatic
        fun saveUserAttributes(list: ArrayList<l_2>?) {
            val roomDatabase = ApmLogStore.getInstance().openDatabase()
            roomDatabase.beginTransaction()
            try {
                // A null list throws here; the finally block still ends the transaction without
                // committing and closes the database.
                for (attribute in list!!) {
                    // Type 1 attributes skip validation; others are stored only if key and value
                    // pass AttributeValidator.
                    if (attribute.a == 1 || AttributeValidator.isValid(attribute.b, attribute.c)) {
                        if (roomDatabase.insert(
                                "user_attributes_table",
                                toContentValues(attribute)
                            ) == -1L
                        ) {
                            upsertUserAttribute(attribute)
                        }
                    }
                }

                // Trimming runs before the commit, so the cap of 100 also covers rows inserted
                // above.
                trimUserAttributes(100L)
                roomDatabase.setTransactionSuccessful()
            } finally {
                roomDatabase.endTransaction()
                roomDatabase.close()
            }
        }

        // Deletes every row past the newest maxAllowed ones, except rows of type 1.
        @JvmStatic
        fun trimUserAttributes(maxAllowed: Long) {
            // The first argument binds to LIMIT and the second to OFFSET; in SQLite, LIMIT -1
            // means no limit. With 130 rows and maxAllowed 100, the 30 lowest rowids are selected
            // and any of type 1 survive.
            val whereArgs = arrayOf<String?>("-1", maxAllowed.toString())
            val roomDatabase = ApmLogStore.getInstance().openDatabase()
            try {
                val res = roomDatabase.delete(
                    "user_attributes_table",
                    whereArgs,
                    (("rowid IN (SELECT rowid FROM user_attributes_table" +
                            " ORDER BY rowid DESC LIMIT ") +
                            "?" + " OFFSET " + "?)") + " AND type != 1"
                ) > 0

                if (res) {
                    com.bumptech.glide.d_2.q(
                        "IBG-Core",
                        "Some old user attributes were removed. Max allowed user attributes reached. Please note that you can add up to $maxAllowed user attributes."
                    )
                }
            } catch (e: Exception) {
                // Failures are reported and not rethrown, so callers continue.
                NonFatalReporter.report(0, "Error while trimming user attributes: " + e.message, e)
            }
        }

        @JvmStatic
        @Synchronized
        fun upsertUserAttribute(attribute: l_2) {
            val roomDatabase = ApmLogStore.getInstance().openDatabase()

            // Rows are matched on both key and uuid; update never inserts, so when nothing matches
            // no row changes.
            val whereArgs = arrayOf(attribute.b, attribute.d)
            roomDatabase.beginTransaction()
            try {
                roomDatabase.update(
                    "user_attributes_table",
                    toContentValues(attribute), "key = ? AND uuid=?",
                    whereArgs
                )
                roomDatabase.setTransactionSuccessful()
            } finally {
                roomDatabase.endTransaction()
                roomDatabase.close()
            }
        }
