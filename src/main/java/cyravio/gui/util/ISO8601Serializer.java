/*
 * Jackson serializer that writes a java.sql.Timestamp as a JSON ISO 8601 string through Joda
 * DateTime, in the default time zone.
 */
package cyravio.gui.util;

import java.io.IOException;
import java.sql.Timestamp;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;
import org.joda.time.DateTime;

public class ISO8601Serializer extends JsonSerializer<Timestamp>{

    @Override
    public void serialize(Timestamp value, JsonGenerator jgen, SerializerProvider provider)throws IOException, JsonProcessingException {
        // Joda reads the Timestamp as a millisecond instant, so any nanoseconds beyond
        // milliseconds do not appear in the output.
        DateTime date = (new DateTime(value));
        jgen.writeString(date.toString());
    }
    
}
