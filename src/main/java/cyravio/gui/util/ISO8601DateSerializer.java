/*
 * Jackson serializer that writes a java.util.Date as a JSON string. The text is Joda's
 * DateTime.toString, an ISO 8601 form with milliseconds and the offset of the default time zone.
 */
package cyravio.gui.util;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.joda.time.DateTime;

public class ISO8601DateSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date value, JsonGenerator jgen, SerializerProvider provider)throws IOException, JsonProcessingException {
        // Wrapping in DateTime carries the same instant, shown in the JVM's default zone.
        DateTime date = (new DateTime(value));
        jgen.writeString(date.toString());
    }
}
