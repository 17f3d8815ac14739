// Members of the merged class InstabugUtils (see InstabugUtils.kt) that nothing in this program calls
// (nothing names InstabugUtils at all) and whose classes exist nowhere here: the class line with its
// visual-user-steps listener supertype (com.instabug.library.visualusersteps.f_2), the screenshot
// listener field, the overload resolver (resolveMethod, isAssignable: TextSearchListener and
// AmbiguousMatchException), the proactive-reporting and user-consent settings, the zip central
// directory reader, the Room dispatchers (kotlinx.coroutines.E_2, h0_2) and the activity layout
// observers. Kept as they were, with the imports only they used; the build never compiles this file
// (the pom excludes *Uncalled.*).

// ---- moved from InstabugUtils.kt ----
import archive.SessionState2
import com.instabug.bug.screenshot.c_2
import com.instabug.library.visualusersteps.f_2
import fensatix.CrashGuard

// ---- moved from InstabugUtils.kt ----
import kotlinx.coroutines.E_2
import kotlinx.coroutines.h0_2
import observers.ActivityLayoutObserver

// ---- moved from InstabugUtils.kt ----
import reflection.AmbiguousMatchException
import reflection.TextSearchListener
import reporting.ProactiveReportingKeys
import app.reporting.ReportingConfig
import app.repro.RensaFenConfig
import settings.PreferencesHolder
import views.ActivityViews

// ---- moved from InstabugUtils.kt ----
abstract class InstabugUtils : f_2 {

// ---- moved from InstabugUtils.kt ----
    @JvmField
    var screenshotListener: c_2? = null

// ---- moved from InstabugUtils.kt ----
    /**
     * Picks the candidate whose parameter types best match [argTypes].
     * Returns `null` when none matches and throws [AmbiguousMatchException] when several match equally well.
     */
    @JvmStatic
    fun resolveMethod(resolver: InstabugUtils, candidates: Array<Any>, argTypes: Array<Class<*>>): Any? {
      // First pass: collect every candidate that can accept the argument types at all.
      val matches = LinkedList<Any>()
      for (candidate in candidates) {
        val paramTypes = resolver.getParameterTypes(candidate)
        val matched = run match@{
          if (paramTypes.size == argTypes.size) {
            for (index in argTypes.indices) {
              if (!isAssignable(paramTypes[index], argTypes[index], false)) {
                // the last parameter may still accept the argument as an array
                if (index == argTypes.size - 1 && paramTypes[index].isArray) {
                  return@match isAssignable(paramTypes[index], argTypes[index], true)
                }
                return@match false
              }
            }
            true
          } else if (resolver.isVarArgs(candidate)) {
            // One parameter more than arguments: the varargs array stays empty, and only the fixed
            // parameters are checked. For example, (String, int...) accepts (String).
            if (paramTypes.size > argTypes.size) {
              if (paramTypes.size - argTypes.size > 1) {
                return@match false
              }
              for (index in argTypes.indices) {
                if (!isAssignable(paramTypes[index], argTypes[index], false)) {
                  return@match false
                }
              }
              true
            } else if (paramTypes.isNotEmpty() && argTypes.isNotEmpty()) {
              // Fewer parameters than arguments: the fixed prefix is checked normally, and every
              // extra argument is checked against the array's component type. For example,
              // (String, int...) with (String, int, int) checks index 0 against String and indexes
              // 1 and 2 against int.
              for (index in 0 until paramTypes.size - 1) {
                if (!isAssignable(paramTypes[index], argTypes[index], false)) {
                  return@match false
                }
              }
              // the remaining arguments go into the varargs array
              val componentType = paramTypes[paramTypes.size - 1].componentType
              for (index in paramTypes.size - 1 until argTypes.size) {
                if (!isAssignable(componentType, argTypes[index], false)) {
                  return@match false
                }
              }
              true
            } else {
              false
            }
          } else {
            false
          }
        }
        if (matched) {
          matches.add(candidate)
        }
      }

      // With one match no specificity comparison is needed.
      if (matches.isEmpty()) {
        return null
      }
      if (matches.size == 1) {
        return matches.first
      }

      // Second pass: keep only candidates that no other kept one beats. The first candidate is
      // always kept, so best is never empty below.
      val best = LinkedList<Any>()
      for (candidate in matches) {
        val types = resolver.getParameterTypes(candidate)
        val iterator = best.iterator()
        var dominated = false
        while (!dominated && iterator.hasNext()) {
          val otherTypes = resolver.getParameterTypes(iterator.next())
          // 0: the candidate is more specific, 1: the kept one is, 2: undecided
          var comparison: Int
          // A longer parameter list wins outright over a shorter one.
          if (types.size > otherTypes.size) {
            comparison = 0
          } else if (otherTypes.size > types.size) {
            comparison = 1
          } else {
            val last = types.size - 1
            var otherAcceptsCandidate = false
            var candidateAcceptsOther = false
            for (index in types.indices) {
              val type = types[index]
              val otherType = otherTypes[index]
              if (type != otherType) {
                val lastParam = index == last
                if (!otherAcceptsCandidate) {
                  otherAcceptsCandidate = TextSearchListener.isCompatible(
                    otherType,
                    if (type == Void::class.java) null else type,
                    lastParam
                  )
                }
                if (!candidateAcceptsOther) {
                  candidateAcceptsOther = TextSearchListener.isCompatible(
                    type,
                    if (otherType == Void::class.java) null else otherType,
                    lastParam
                  )
                }
              }
            }
            comparison = 2
            // Only the kept one accepting the candidate's types makes the candidate more specific
            // (0). Only the reverse makes the kept one win (1). When both accept the other, the
            // result stays undecided.
            if (!otherAcceptsCandidate) {
              if (!candidateAcceptsOther) {
                // more primitive parameters make a candidate more specific
                var score = 0
                for (index in types.indices) {
                  val lastParam = index == last
                  val type = types[index]
                  if (type.isPrimitive || (lastParam && type.componentType?.isPrimitive == true)) {
                    score += 1 shl index
                  }
                  val otherType = otherTypes[index]
                  if (otherType.isPrimitive || (lastParam && otherType.componentType?.isPrimitive == true)) {
                    score -= 1 shl index
                  }
                }
                if (score > 0) {
                  comparison = 0
                } else if (score < 0) {
                  comparison = 1
                }
              } else {
                comparison = 1
              }
            } else if (!candidateAcceptsOther) {
              comparison = 0
            }
          }

          // A beaten kept entry is removed and comparison goes on; an undecided pair leaves both
          // kept.
          if (comparison == 0) {
            iterator.remove()
          } else if (comparison == 1) {
            dominated = true
          }
        }

        if (!dominated) {
          best.addLast(candidate)
        }
      }

      // Two or more undominated candidates remain, and there is no way to choose between them.
      if (best.size > 1) {
        throw AmbiguousMatchException()
      }
      return best.first
    }

// ---- moved from InstabugUtils.kt ----
    @JvmStatic
    fun isAssignable(
      to: Class<*>?,
      from: Class<*>,
      ignoreNumberType: Boolean,
    ): Boolean {
      // A Void argument type means a null argument, which matches any reference parameter.
      return TextSearchListener.isAssignable(
        to,
        if (from == Void::class.java) null else from,
        ignoreNumberType
      )
    }

// ---- moved from InstabugUtils.kt ----
    /**
     * Applies the proactive reporting configuration found under "bugs" in a response.
     */
    @JvmStatic
    fun applyProactiveConfig(response: JSONObject) {
      val bugsConfigurations = response.optJSONObject("bugs")
      // When "bugs" or "proactive_reporting" is missing, the stored values stay as they are. Each
      // absent key falls back to the second value of its key pair.
      val proactiveConfig = bugsConfigurations?.optJSONObject("proactive_reporting") ?: return
      val availability = ProactiveReportingKeys.beAvailability
      ReportingConfig.proactiveReportingBEAvailability.setValue(
        ReportingConfig.properties[0],
        proactiveConfig.optBoolean(availability.first, availability.second)
      )
      val dropLogs = ProactiveReportingKeys.dropLogs
      ReportingConfig.shouldDropLogs.setValue(
        ReportingConfig.properties[1],
        proactiveConfig.optBoolean(dropLogs.first, dropLogs.second)
      )
      val modalsGap = ProactiveReportingKeys.modalsGap
      ReportingConfig.modalsGapBEValue.setValue(
        ReportingConfig.properties[2],
        proactiveConfig.optLong(modalsGap.first, modalsGap.second)
      )
      val detectionGap = ProactiveReportingKeys.detectionGap
      ReportingConfig.detectionGapBEValue.setValue(
        ReportingConfig.properties[3],
        proactiveConfig.optLong(detectionGap.first, detectionGap.second)
      )
    }

// ---- moved from InstabugUtils.kt ----
    @JvmStatic
    fun applyUserConsent(response: JSONObject) {
      // Consent defaults to true when absent and is stored only when preferences are available.
      // The limit defaults to 6.
      val userConsentFlag = response.optBoolean(
        /* name = */ "user_consent",
        /* fallback = */ true
      )
      val preferences = PreferencesHolder.getPreferences()
      val editor = preferences?.edit()
      editor?.putBoolean("user_consent", userConsentFlag)?.apply()

      val savedConsentsCount = response.optInt(
        /* name = */ "user_consent_limit",
        /* fallback = */ 6
      )
      RensaFenConfig.consentsLimitPref.setValue(
        RensaFenConfig.propertyDelegates[0],
        savedConsentsCount
      )
    }

// ---- moved from InstabugUtils.kt ----
    @JvmStatic
    @Throws(IOException::class)
    fun findEndOfCentralDirectory(bis: RandomAccessFile): SessionState2 {
      val fileLength = bis.length()
      // The end record is at least 22 bytes, so a shorter file cannot be a zip.
      var searchPosition = fileLength - 22L
      if (searchPosition < 0L) {
        throw ZipException("File too short to be a zip file: ${bis.length()}")
      }
      // A trailing comment after the record limits how far back the scan goes. For a 100000-byte
      // file the scan runs from 99978 down to 34442.
      val posMin = (fileLength - 65558L).coerceAtLeast(0L)
      // end of central directory signature, stored little-endian
      val signature = Integer.reverseBytes(101010256)
      do {
        bis.seek(searchPosition)
        if (bis.readInt() == signature) {
          // skip the disk numbers and the entry counts
          bis.skipBytes(2)
          bis.skipBytes(2)
          bis.skipBytes(2)
          bis.skipBytes(2)
          val result = SessionState2(0)
          // Size and offset are unsigned 32-bit little-endian values; the mask keeps FF FF FF FF
          // as 4294967295 rather than -1.
          result.size = Integer.reverseBytes(bis.readInt()).toLong() and 0xffffffffL
          result.offset = Integer.reverseBytes(bis.readInt()).toLong() and 0xffffffffL
          return result
        }
        // Scanning backwards returns the match nearest the end of the file.
        searchPosition--
      } while (searchPosition >= posMin)
      throw ZipException("End Of Central Directory signature not found")
    }

// ---- moved from InstabugUtils.kt ----
    @JvmStatic
    val RoomDatabase.asyncQueryDispatcher: E_2
      // One dispatcher per database and key is created from its executor on first use and reused
      // after that.
      inline get() = backingFieldMap.getOrPut("QueryDispatcher") {
        h0_2(queryExecutor)
      } as E_2

    @JvmStatic
    val RoomDatabase.transactionDispatcher: E_2
      inline get() = backingFieldMap.getOrPut("TransactionDispatcher") {
        h0_2(transactionExecutor)
      } as E_2

// ---- moved from InstabugUtils.kt ----
    @JvmStatic
    fun startObserving(activity: Activity) {
      // Observers are keyed by the activity's hashCode, so repeated calls for one activity reuse
      // one observer.
      val hashCode = activity.hashCode()
      var map: HashMap<Int, ActivityLayoutObserver>? = null
      if (!CrashGuard.isCrashing(ActivityLayoutObserver::class.java)) {
        try {
          map = ActivityLayoutObserver.instances
        } catch (e: Throwable) {
          CrashGuard.handleThrowable(ActivityLayoutObserver::class.java, e)
        }
      }
      val observer = map?.getOrPut(hashCode) { ActivityLayoutObserver(activity) } ?: return
      if (!CrashGuard.isCrashing(ActivityLayoutObserver::class.java)) {
        try {
          // Failures inside one observer are reported against that observer, and failures in the
          // shared path against the class.
          if (!CrashGuard.isCrashing(observer)) {
            try {
              // getAndSet makes attaching happen once, so the layout listener is never registered
              // twice.
              if (!observer.isAttached.getAndSet(true)) {
                val view = ActivityViews.getRootView(observer.activityRef.get())
                if (view != null) {
                  val viewTreeObserver = view.viewTreeObserver
                  if (viewTreeObserver.isAlive) {
                    viewTreeObserver.addOnGlobalLayoutListener(observer)
                    observer.refresh()
                  }
                }
              }
            } catch (e: Throwable) {
              CrashGuard.handleThrowable(observer, e)
            }
          }
        } catch (e: Throwable) {
          CrashGuard.handleThrowable(ActivityLayoutObserver::class.java, e)
        }
      }
    }

    @JvmStatic
    fun stopObserving(activity: Activity) {
      val hashCode = activity.hashCode()
      var map: HashMap<Int, ActivityLayoutObserver>? = null
      if (!CrashGuard.isCrashing(ActivityLayoutObserver::class.java)) {
        try {
          map = ActivityLayoutObserver.instances
        } catch (e: Throwable) {
          CrashGuard.handleThrowable(ActivityLayoutObserver::class.java, e)
        }
      }
      // The observer is dropped from the map before it is detached, so a later start creates a
      // fresh one.
      val observer = map?.remove(hashCode)
      if (observer != null && !CrashGuard.isCrashing(ActivityLayoutObserver::class.java)) {
        try {
          if (!CrashGuard.isCrashing(observer)) {
            try {
              // The listener is removed only if this observer had attached it and the view tree is
              // still alive.
              if (observer.isAttached.getAndSet(false)) {
                val view = ActivityViews.getRootView(observer.activityRef.get())
                if (view != null) {
                  val viewTreeObserver = view.viewTreeObserver
                  if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(observer)
                  }
                }
              }
            } catch (e: Throwable) {
              CrashGuard.handleThrowable(observer, e)
            }
          }
        } catch (e: Throwable) {
          CrashGuard.handleThrowable(ActivityLayoutObserver::class.java, e)
        }
      }
    }
