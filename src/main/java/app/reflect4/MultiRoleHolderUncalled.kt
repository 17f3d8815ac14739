// Holds, verbatim, the roles of MultiRoleHolder that nothing in the app constructs or calls (the
// crash report runner, the survey graph, the transport scheduler, the component factory, the
// annotation argument visitor, the messaging topics queue, the executor registry and the library's
// notification DAO) and whose classes exist nowhere in the tree. The slots, the plain constructors
// and toString stay in MultiRoleHolder.kt. The build never compiles *Uncalled.* files.

import Cc.DispatchTask
import Cf.LazyRef
import Dd.AuthorFilter
import Dd.FilterInfo
import Dd.PageFilter
import Dd.StatusFilter
import Dd.TypeFilter
import Dg.ArrayArgument
import Dg.ClassLiteral
import H6.KeyedExecutor
import He.GraphNode
import Ic.SerialExecutor
import Me.ResultCallback
import O2.ResponseTask
import T2.PayloadEncoding
import T2.PayloadTransformer
import T2.ScheduleCallback
import T2.TransportEvent
import Tb.ItemsMapper
import V4.TypeResolver
import W2.DeliveryRuntime
import W2.EncodedBytes
import W2.EventBuilder
import W2.TransportTarget
import W9.ContextElement
import W9.ElementKey
import Z9.DerivedKey
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import app.util.DatabaseStatement
import b3.EventScheduler
import cg.ArgumentValue
import com.selritec.dataSources.localStore.DateConverter
import com.selritec.dataSources.localStore.LibraryDatabase_Impl
import com.google.firebase.auth.FirebaseAuthRegistrar
import com.instabug.library.networkv2.RequestResponse
import com.soldebex.common.PDFNetException
import com.soldebex.pdf.Annot
import com.soldebex.pdf.controls.G_2
import com.soldebex.pdf.controls.K_2
import com.soldebex.pdf.dialog.annotlist.AnnotationListFilterInfo.FilterState
import com.soldebex.pdf.utils.g_2
import com.soldebex.pdf.utils.u0_2
import com.soldebex.sdf.Obj
import com.garralin.internal.model.Message
import com.garralin.internal.model.QScreen
import com.garralin.internal.model.Question
import app.lazy.NodeGraph
import app.config.db.ArgumentsCollector
import app.config.db.EntityAdapter
import jf.StartCallback
import l4.ComponentCreator
import l4.QualifiedKey
import app.sync.CrashPayload
import ng.ResolverComponents
import ng.TypeParamResolver
import app.academia.models.Dependencies
import app.academia.models.FailureCallback
import sg.AnnotationArgumentsVisitor
import sg.ArrayElementVisitor
import app.crash.cache.ReportCallback
import x.LongKeyMap
import zg.ClassIdentifier
import zg.Identifier
import java.io.IOException
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedList
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor

class MultiRoleHolder : ResultCallback, ItemsMapper, StartCallback, ComponentCreator, FailureCallback,
  AnnotationArgumentsVisitor {

  /**
   * Runs the report on the serial executor rather than on the calling thread.
   */
  override fun onSuccess2(o: Any?) {
    val e1 = o as Throwable?
    val callback = fourth as ReportCallback?
    val payload = second as CrashPayload?
    val name = third as String?
    val task = DispatchTask(10, name, payload, e1, callback)
    (first as SerialExecutor).execute(task)
  }

  override fun onStarted() {
  }

  /** Length of the longest path through the graph, counted in edges. */
  fun longestPathLength(): Int {
    // Each node gets a depth of 0, and depths are then pushed forward along edges in list order.
    val graph = fifth as NodeGraph
    val visited = HashSet<GraphNode>()
    val order = LinkedList<GraphNode>()
    // One forward pass gives the longest path only if every node comes before its children in the
    // reversed order.
    NodeGraph.collectOrder(graph.root as GraphNode?, visited, order)
    Collections.reverse(order)
    val depths = HashMap<GraphNode, Int>()
    for (node in order) {
      depths[node] = 0
    }
    for (node in order) {
      // Every child must already have a depth, or the !! below throws.
      for (child in node.children as List<GraphNode>) {
        // Keeps the larger depth. For edges A→B, B→C and A→C, C ends at 2, not 1.
        if (depths[child]!! <= depths[node]!! + 1) {
          depths[child] = depths[node]!! + 1
        }
      }
    }
    // An empty graph throws here, because max needs at least one value.
    return Collections.max(depths.values)
  }

  override fun apply(o: Any?): Any? {
    val list = o as List<G_2>
    val empty = list.isEmpty()
    val fragment = fifth as K_2
    // An empty list leaves the flag as it was; the flag is never reset here.
    if (!empty) {
      fragment.f = true
    }
    if (fragment.g) {
      // Register every page, author, type and state as an unselected filter option.
      for (item in list) {
        val page = item.a
        val annot = item.e
        val type = u0_2.F(g_2.k(annot)).lowercase(Locale.getDefault())
        val pageAdded = (first as HashSet<Int>).add(page)
        val pageInfo = fragment.x.filterInfo.d() as FilterInfo?
        if (pageAdded && pageInfo != null) {
          val pages = pageInfo.pageFilters
          val pageFilter = PageFilter()
          pageFilter.selected = false
          pageFilter.value = page
          pages.add(pageFilter)
          pageInfo.update()
        }
        val authors = second as HashSet<String?>
        val author = item.d
        val authorAdded = authors.add(author)
        val authorInfo = fragment.x.filterInfo.d() as FilterInfo?
        if (authorAdded && authorInfo != null) {
          val authorFilters = authorInfo.authorFilters
          val authorFilter = AuthorFilter()
          authorFilter.selected = false
          authorFilter.value = author
          authorFilters.add(authorFilter)
          authorInfo.update()
        }
        val typeAdded = (third as HashSet<String>).add(type)
        val typeInfo = fragment.x.filterInfo.d() as FilterInfo?
        if (typeAdded && typeInfo != null) {
          val typeFilters = typeInfo.typeFilters
          val typeFilter = TypeFilter()
          typeFilter.selected = false
          typeFilter.value = type
          typeFilters.add(typeFilter)
          typeInfo.update()
        }
        val stateObj = annot.e().c("State")
        if (stateObj != null) {
          val handle = stateObj.a
          val stateText = Obj.GetAsPDFText(handle)
          val stateAdded = (fourth as HashSet<String?>).add(stateText)
          val viewModel = fragment.x
          val status = Obj.GetAsPDFText(handle)
          val statusInfo = viewModel.filterInfo.d() as FilterInfo?
          if (stateAdded && statusInfo != null) {
            val statusFilters = statusInfo.statusFilters
            val statusFilter = StatusFilter()
            statusFilter.selected = false
            statusFilter.value = status
            statusFilters.add(statusFilter)
            statusInfo.update()
          }
        }
      }
    }
    // Visibility is recomputed on every call, even when no filter options were added above.
    val info = fragment.x.filterInfo.d() as FilterInfo?
    if (info != null) {
      try {
        val state = info.state
        // In ON mode an item stays visible only if every category accepts it.
        if (state == FilterState.ON) {
          for (item in list) {
            val annot = item.e
            val type = u0_2.F(g_2.k(annot)).lowercase(Locale.getDefault())
            val stateObj = annot.e().c("State")
            val author = item.d
            val page = item.a
            // A category only restricts the result when at least one of its options is selected.
            val statusMatches = if (info.statusFilters.any { (it as StatusFilter).selected }) {
              if (stateObj != null) {
                val status = Obj.GetAsPDFText(stateObj.a)
                (info.statusFilters.firstOrNull { (it as StatusFilter).value == status } as StatusFilter?)?.selected!!
              } else {
                // Items without a State entry fail any active status filter.
                false
              }
            } else {
              true
            }
            val authorMatches = if (info.authorFilters.any { (it as AuthorFilter).selected }) {
              (info.authorFilters.firstOrNull { (it as AuthorFilter).value == author } as AuthorFilter?)?.selected!!
            } else {
              true
            }
            val pageMatches = if (info.pageFilters.any { (it as PageFilter).selected }) {
              (info.pageFilters.firstOrNull { (it as PageFilter).value == page } as PageFilter?)?.selected!!
            } else {
              true
            }
            val typeMatches = if (info.typeFilters.any { (it as TypeFilter).selected }) {
              (info.typeFilters.firstOrNull { (it as TypeFilter).value == type } as TypeFilter?)?.selected!!
            } else {
              true
            }
            if (statusMatches && authorMatches && pageMatches && typeMatches) {
              val hidden = fragment.x.hiddenAnnotations
              // A copy with the change is posted, so the set held before is not mutated. When no
              // set is held yet, nothing is recorded.
              val annots = hidden.d() as HashSet<Annot>?
              if (annots != null) {
                val updated = HashSet<Annot>(annots)
                updated.remove(annot)
                hidden.l(updated)
              }
              continue
            }
            val hidden = fragment.x.hiddenAnnotations
            val annots = hidden.d() as HashSet<Annot>?
            if (annots != null) {
              val updated = HashSet<Annot>(annots)
              updated.add(annot)
              hidden.l(updated)
            }
          }
        } else {
          for (item in list) {
            // HIDE_ALL hides every item and OFF shows every item. Any other state changes nothing.
            if (state == FilterState.HIDE_ALL) {
              val viewModel = fragment.x
              val annot = item.e
              val hidden = viewModel.hiddenAnnotations
              val annots = hidden.d() as HashSet<Annot>?
              if (annots != null) {
                val updated = HashSet<Annot>(annots)
                updated.add(annot)
                hidden.l(updated)
              }
              continue
            }
            if (state == FilterState.OFF) {
              val viewModel = fragment.x
              val annot = item.e
              val hidden = viewModel.hiddenAnnotations
              val annots = hidden.d() as HashSet<Annot>?
              if (annots != null) {
                val updated = HashSet<Annot>(annots)
                updated.remove(annot)
                hidden.l(updated)
              }
            }
          }
        }
      } catch (e1: PDFNetException) {
        e1.printStackTrace()
      }
    }
    // The input list is returned unchanged; only the filter options and the hidden set change.
    return list
  }

  fun messageNode(message: Message): GraphNode {
    // The per-type maps are created in the LongKeyMap constructor. The !! relies on that
    // constructor being the one used.
    val nodes = first as HashMap<String, MutableMap<Any?, GraphNode>>
    // Cached by a(), so each message gets exactly one node, with no children.
    val existing = nodes["message"]!![message.a()]
    if (existing != null) {
      return existing
    }
    message.a()
    val children: List<GraphNode?> = Collections.emptyList()
    val node = GraphNode(children)
    nodes["message"]!![message.a()] = node
    return node
  }

  fun screenNode(screen: QScreen): GraphNode {
    val nodes = first as HashMap<String, MutableMap<Any?, GraphNode>>
    val existing = nodes["qscreen"]!![screen.a()]
    if (existing != null) {
      return existing
    }
    // The screen's node has at most one child, taken from e().
    val children = ArrayList<GraphNode?>()
    if (screen.e() != null) {
      children.add(nodeFor(screen.e().a(), screen.e().b()))
    }
    screen.a()
    val node = GraphNode(children)
    nodes["qscreen"]!![screen.a()] = node
    return node
  }

  override fun onJsonResponse(o: Any?) {
    val response = o as RequestResponse?
    val task = ResponseTask(
      second as CrashPayload?,
      third as String?,
      response,
      fourth as ReportCallback?,
      fifth as com.instabug.early_crash.network.d_2?,
      2
    )
    (first as SerialExecutor).execute(task)
  }

  fun questionNode(question: Question): GraphNode {
    val nodes = first as HashMap<String, MutableMap<Any?, GraphNode>>
    // Returns the cached node, so repeated references share one node.
    val existing = nodes["question"]!![question.a()]
    if (existing != null) {
      return existing
    }
    // Children are built before this node is cached, so references must not lead back to a node
    // still being built.
    val children = ArrayList<GraphNode?>()
    for (answer in question.f()) {
      if (answer.c() != null) {
        children.add(nodeFor(answer.c().a(), answer.c().b()))
      }
    }
    if (question.h() != null) {
      children.add(nodeFor(question.h().a(), question.h().b()))
    }
    question.a()
    val node = GraphNode(children)
    nodes["question"]!![question.a()] = node
    return node
  }

  @Synchronized
  fun getSource(): ContextElement? {
    return fifth as ContextElement?
  }

  override fun create(container: Dependencies?): Any? {
    val fourthKey = fourth as QualifiedKey?
    val fifthKey = fifth as QualifiedKey?
    return FirebaseAuthRegistrar.`_lambda$getComponents$0`(
      first as QualifiedKey?,
      second as QualifiedKey?,
      third as QualifiedKey?,
      fourthKey,
      fifthKey,
      container
    )
  }

  fun nodeFor(id: Long, type: String): GraphNode? {
    // An unknown type gives null, and that null is still added to the caller's child list.
    return when (type) {
      "question" -> questionNode((second as LongKeyMap).get(null, id) as Question)
      "qscreen" -> screenNode((fourth as LongKeyMap).get(null, id) as QScreen)
      "message" -> messageNode((third as LongKeyMap).get(null, id) as Message)
      else -> null
    }
  }

  @Synchronized
  fun setSource(source: ContextElement?) {
    fifth = source
  }

  override fun onFailure3(e1: IOException?) {}

  fun peekItem(): String? {
    // Peek, remove and restore all lock the same deque.
    synchronized(fourth as ArrayDeque<*>) {
      return (fourth as ArrayDeque<*>).peek() as String?
    }
  }

  fun removeItem(o: Any?): Boolean {
    synchronized(fourth as ArrayDeque<*>) {
      val removed = (fourth as ArrayDeque<Any?>).remove(o)
      // Saving is queued only when something was removed. It runs on the executor, outside this
      // lock.
      if (removed) {
        val updateQueueInSharedPreferences: Runnable =
          com.instabug.library.datahub.d_2(this, 28)
        (fifth as ScheduledThreadPoolExecutor).execute(updateQueueInSharedPreferences)
      }
      return removed
    }
  }

  fun send(event: TransportEvent, callback: ScheduleCallback?) {
    val target = first as TransportTarget?
    val transportName = second as String?
      ?: throw NullPointerException("Null transportName")
    val transformer = fourth as PayloadTransformer?
      ?: throw NullPointerException("Null transformer")
    val encoding = third as PayloadEncoding?
    val runtime = fifth as DeliveryRuntime
    // The target is required; without it the !! throws.
    val context = target!!.withPriority(event.priority)
    val builder = EventBuilder()
    builder.metadata = HashMap<String, String>()
    builder.eventMillis = runtime.eventClock.time()
    builder.uptimeMillis = runtime.uptimeClock.time()
    builder.transportName = transportName
    // The transformer must return a ByteArray, or the cast throws.
    builder.payload = EncodedBytes(encoding, transformer.apply(event.payload) as ByteArray)
    builder.code = null
    val productData = event.productData
    if (productData != null) {
      // The product id is set only when the event carries product data.
      builder.productId = productData.id
    }
    val internalEvent = builder.build()
    val scheduler = runtime.scheduler as EventScheduler
    val task = DispatchTask(scheduler, context, callback, internalEvent, 7)
    scheduler.executor.execute(task)
  }

  override fun visitEnd() {
    (second as ArgumentsCollector).visitEnd()
    val value = ArrayArgument(kotlin.collections.v_2.i0(fifth as ArrayList<*>) as ArgumentValue)
    val name = fourth as Identifier?
    ((third as ArgumentsCollector).arguments as HashMap<Any?, Any?>).put(name, value)
  }

  override fun visitArray(name: Identifier?): ArrayElementVisitor? {
    // These visit calls forward to the collector placed in first.
    return (first as ArgumentsCollector).visitArray(name)
  }

  override fun visitEnum(name: Identifier?, enumClassId: ClassIdentifier?, enumEntryName: Identifier?) {
    (first as ArgumentsCollector).visitEnum(name, enumClassId, enumEntryName)
  }

  override fun visitClassLiteral(name: Identifier?, value: ClassLiteral?) {
    (first as ArgumentsCollector).visitClassLiteral(name, value)
  }

  override fun visitAnnotation(classId: ClassIdentifier?, name: Identifier?): AnnotationArgumentsVisitor? {
    return (first as ArgumentsCollector).visitAnnotation(classId, name)
  }


  override fun visit(name: Identifier?, value: Any?) {
    (first as ArgumentsCollector).visit(name, value)
  }

  constructor(keyedExecutor: KeyedExecutor?) {
    kind = 0
    first = keyedExecutor
    second = DerivedKey(ElementKey, ClassOfMapper)
    // Entries drop out once nothing else holds the key. The wrapper locks single calls only;
    // iterating still needs a lock on the set.
    val set = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any?, Boolean>()))
    fourth = set
  }


  constructor(questions: LongKeyMap?, messages: LongKeyMap?, screens: LongKeyMap?) {
    kind = 1
    second = questions
    third = messages
    fourth = screens
    val map = HashMap<String, HashMap<Any?, GraphNode>>()
    first = map
    map["question"] = HashMap()
    map["message"] = HashMap()
    map["qscreen"] = HashMap()
    // Build the nodes for every message, question and screen up front.
    var i = 0
    while (i < (third as LongKeyMap).size()) {
      messageNode((third as LongKeyMap).valueAt(i) as Message)
      i++
    }
    i = 0
    while (i < (second as LongKeyMap).size()) {
      questionNode((second as LongKeyMap).valueAt(i) as Question)
      i++
    }
    i = 0
    while (i < (fourth as LongKeyMap).size()) {
      screenNode((fourth as LongKeyMap).valueAt(i) as QScreen)
      i++
    }
  }

  constructor(database: LibraryDatabase_Impl) {
    kind = 10
    // The adapter receives this while fourth and fifth are still null.
    third = DateConverter()
    first = database
    second = EntityAdapter(this, database, 1)
    fourth = DatabaseStatement(database, 23)
    fifth = DatabaseStatement(database, 24)
  }

  constructor(handler: String, language: String, jobId: String?, eventsEnd: List<*>) {
    kind = 3
    first = handler
    second = language
    third = jobId
    fourth = eventsEnd
    // Joined key, e.g. "h", "en" and a null job id give "h-en-null".
    fifth = "$handler-$language-$jobId"
  }

  constructor(
    prefs: SharedPreferences?,
    scheduledExecutor: ScheduledThreadPoolExecutor?
  ) {
    kind = 8
    fourth = ArrayDeque<String>()
    first = prefs
    // Preferences key and item separator used by restoreQueue.
    second = "topic_operation_queue"
    third = ","
    fifth = scheduledExecutor
  }

  constructor(
    components: ResolverComponents?,
    typeParameterResolver: TypeParamResolver,
    qualifiers: LazyRef?
  ) {
    kind = 9
    first = components
    second = typeParameterResolver
    third = qualifiers
    // The same qualifiers fill both third and fourth.
    fourth = qualifiers
    // Set last, so the resolver sees the other slots already filled.
    fifth = TypeResolver(this, typeParameterResolver)
  }

  constructor(collector: ArgumentsCollector?, target: ArgumentsCollector?, name: Identifier?, elements: ArrayList<*>?) {
    kind = 11
    second = collector
    third = target
    fourth = name
    fifth = elements
    // The same collector fills first and second, so visits and the end call reach one object.
    first = collector
  }

  companion object {
    /** Creates a queue holder and loads the saved, separator-joined items from the preferences. */
    @JvmStatic
    fun restoreQueue(prefs: SharedPreferences, scheduledExecutor: ScheduledThreadPoolExecutor): MultiRoleHolder {
      val holder = MultiRoleHolder(prefs, scheduledExecutor)
      val queue = holder.fourth as ArrayDeque<String>
      synchronized(queue) {
        (holder.fourth as ArrayDeque<String>).clear()
        val savedQueue = (holder.first as SharedPreferences).getString(holder.second as String?, "")
        // Only a saved string that contains the separator is loaded.
        if (!TextUtils.isEmpty(savedQueue) && savedQueue!!.contains(holder.third as String)) {
          // The separator is used as a regex, so a separator with regex symbols would need
          // escaping.
          val items = savedQueue.split((holder.third as String).toRegex())
          if (items.isEmpty()) {
            Log.e(
              "FirebaseMessaging",
              "Corrupted queue. Please check the queue contents and item separator provided"
            )
          }
          for (s in items) {
            // Empty pieces are skipped, e.g. "a,,b," loads a and b.
            if (!TextUtils.isEmpty(s)) {
              (holder.fourth as ArrayDeque<String>).add(s)
            }
          }
        }
      }
      return holder
    }
  }
}

