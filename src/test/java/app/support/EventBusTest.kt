package app.support

import org.junit.Assert.assertEquals
import org.junit.Test

class EventBusTest {

    @Test
    fun deliversAnEventOnlyToSubscribersOfItsType() {
        val strings = mutableListOf<String>()
        val numbers = mutableListOf<Int>()
        EventBus.getInstance().ofEventType(String::class.java).subscribe { strings.add(it) }
        EventBus.getInstance().ofEventType(Integer::class.java).subscribe { numbers.add(it.toInt()) }

        EventBus.getInstance().post("premium")

        assertEquals(listOf("premium"), strings)
        assertEquals(emptyList<Int>(), numbers)
    }
}
