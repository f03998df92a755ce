/*
 * Replacement-server part (stubs/server): a small GraphQL executor for the storefront replacement.
 * graphql-java parses the document; the resolvers are plain maps whose values are data, or [Fn]s
 * for fields that take arguments. The result holds exactly the selected fields, under their aliases.
 */
package server

import graphql.language.ArrayValue
import graphql.language.BooleanValue
import graphql.language.Directive
import graphql.language.EnumValue
import graphql.language.Field
import graphql.language.FloatValue
import graphql.language.FragmentDefinition
import graphql.language.FragmentSpread
import graphql.language.InlineFragment
import graphql.language.IntValue
import graphql.language.NullValue
import graphql.language.ObjectValue
import graphql.language.OperationDefinition
import graphql.language.SelectionSet
import graphql.language.StringValue
import graphql.language.Value
import graphql.language.VariableReference
import graphql.parser.Parser

/**
 * Executes GraphQL over plain maps: Run walks the selection set, reads each field from the map,
 * calls an Fn with its evaluated arguments, and recurses into lists and nested maps.
 */
typealias Args = Map<String, Any?>

/** A field that takes arguments, resolved when it is selected. */
class Fn(val resolve: (Args) -> Any?)

/** An error the client sees in `errors`. */
class GraphQLError(message: String) : RuntimeException(message)

fun Args.str(key: String): String? = this[key]?.toString()
fun Args.int(key: String): Int? = (this[key] as? Number)?.toInt() ?: (this[key] as? String)?.toIntOrNull()
fun Args.bool(key: String): Boolean? = this[key] as? Boolean
@Suppress("UNCHECKED_CAST")
fun Args.map(key: String): Args? = this[key] as? Args
@Suppress("UNCHECKED_CAST")
fun Args.list(key: String): List<Any?> = (this[key] as? List<Any?>) ?: listOfNotNull(this[key])

class GraphQL(private val query: Args, private val mutation: Args) {

    /** Runs [text] (the operation named [operationName], or its first) and answers {data, errors}. */
    fun execute(text: String, variables: Args, operationName: String?): Map<String, Any?> = try {
        val document = Parser().parseDocument(text)
        val operations = document.getDefinitionsOfType(OperationDefinition::class.java)
        // A name that matches no operation falls back to the first one, whereas the GraphQL spec
        // answers with an error.
        val operation = operations.firstOrNull { operationName != null && it.name == operationName }
            ?: operations.first()
        val fragments = document.getDefinitionsOfType(FragmentDefinition::class.java).associateBy { it.name }
        val values = HashMap<String, Any?>()
        val run = Run(values, fragments)
        operation.variableDefinitions.forEach {
            // Variables are not type-checked here, and one that is neither sent nor defaulted
            // becomes null rather than a request error as in the spec.
            values[it.name] = if (variables.containsKey(it.name)) variables[it.name] else run.value(it.defaultValue)
        }
        val root = if (operation.operation == OperationDefinition.Operation.MUTATION) mutation else query
        mapOf("data" to run.select(root, operation.selectionSet))
    } catch (e: GraphQLError) {
        // Here the whole data becomes null, whereas the spec nulls only the failing field.
        mapOf("data" to null, "errors" to listOf(mapOf("message" to e.message)))
    } catch (e: graphql.parser.InvalidSyntaxException) {
        mapOf("errors" to listOf(mapOf("message" to "Parse error: ${e.message}")))
    }

    private class Run(val variables: Args, val fragments: Map<String, FragmentDefinition>) {

        fun select(value: Any?, set: SelectionSet?): Any? = when {
            set == null || value == null -> value
            value is List<*> -> value.map { select(it, set) }
            value is Map<*, *> -> LinkedHashMap<String, Any?>().also { fill(value, set, it) }
            else -> value
        }

        private fun fill(obj: Map<*, *>, set: SelectionSet, out: MutableMap<String, Any?>) {
            for (selection in set.selections) {
                when (selection) {
                    is Field -> if (included(selection.directives)) {
                        val raw = obj[selection.name]
                        val resolved = if (raw is Fn) {
                            raw.resolve(selection.arguments.associate { it.name to value(it.value) })
                        } else raw
                        out[selection.alias ?: selection.name] = select(resolved, selection.selectionSet)
                    }
                    is InlineFragment -> if (included(selection.directives) &&
                        matches(obj, selection.typeCondition?.name)) fill(obj, selection.selectionSet, out)
                    is FragmentSpread -> fragments[selection.name]?.let {
                        if (included(selection.directives) && matches(obj, it.typeCondition.name)) {
                            fill(obj, it.selectionSet, out)
                        }
                    }
                }
            }
        }

        private fun matches(obj: Map<*, *>, type: String?) =
            type == null || obj["__typename"] == type || (obj["__implements"] as? List<*>)?.contains(type) == true

        private fun included(directives: List<Directive>): Boolean = directives.all {
            val condition = value(it.getArgument("if")?.value) == true
            when (it.name) {
                "include" -> condition
                "skip" -> !condition
                else -> true
            }
        }

        fun value(value: Value<*>?): Any? = when (value) {
            null, is NullValue -> null
            is VariableReference -> variables[value.name]
            is StringValue -> value.value
            is IntValue -> value.value.toLong()
            is FloatValue -> value.value.toDouble()
            is BooleanValue -> value.isValue
            is EnumValue -> value.name
            is ArrayValue -> value.values.map { value(it) }
            is ObjectValue -> value.objectFields.associate { it.name to value(it.value) }
            else -> null
        }
    }
}

/** A Relay connection over [items]: first/last/after/before/reverse, with nodes, edges and pageInfo. */
fun <T> connection(items: List<T>, args: Args, node: (T) -> Any?): MutableMap<String, Any?> {
    val ordered = if (args.bool("reverse") == true) items.reversed() else items
    // Cursors are plain list indexes, so after "2" starts the page at index 3.
    var from = args.str("after")?.toIntOrNull()?.plus(1) ?: 0
    var to = args.str("before")?.toIntOrNull() ?: ordered.size
    from = from.coerceIn(0, ordered.size)
    to = to.coerceIn(from, ordered.size)
    args.int("first")?.let { to = minOf(to, from + it) }
    args.int("last")?.let { from = maxOf(from, to - it) }
    val page = (from until to).map { it to node(ordered[it]) }
    return linkedMapOf(
        "nodes" to page.map { it.second },
        "edges" to page.map { mapOf("cursor" to it.first.toString(), "node" to it.second) },
        "totalCount" to ordered.size,
        "pageInfo" to mapOf(
            "hasNextPage" to (to < ordered.size),
            "hasPreviousPage" to (from > 0),
            "startCursor" to page.firstOrNull()?.first?.toString(),
            "endCursor" to page.lastOrNull()?.first?.toString()
        )
    )
}
