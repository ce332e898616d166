package br.com.rj.org.rapidpm.commons.bindings;

import java.text.DateFormat;
import java.util.Calendar;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.StringBinding;
import javafx.beans.value.ObservableValue;

public class RJBindings{

    /**
     *
     * Crate a Simple String StringBinding for format Calendar object.
     * 
     * @param p - Calendar ObservableValue.
     * @param pDateFormat - format date.
     *  
     * @return StringBinding with p + pDateFormat dependency.
     */
    public static StringBinding createStringBinding(final ObservableValue<Calendar> p, final DateFormat pDateFormat){
        // The binding depends only on p, so it recomputes when the Calendar value changes; changes
        // inside pDateFormat are not observed.
        return Bindings.createStringBinding(() -> {
            final Calendar calendar = p.getValue();
            // A null Calendar gives an empty string, so a bound label is cleared rather than
            // failing on getTime().
            if(calendar == null){
                return "";
            }else{
                return pDateFormat.format(calendar.getTime());
            }
        }, new Observable[]{p});
    }
}
