package br.com.selsario.eutil;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Marshaller;

public class Apoio {

    /**
     * Converte o objeto JAXB em XML.
     *
     * @param comDeclaracao false: sem a declaracao &lt;?xml ...?&gt;
     */
    public static String marshal(Object obj, boolean comDeclaracao, String encoding) throws JAXBException {
        JAXBContext context = JAXBContext.newInstance(obj.getClass());
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, encoding);
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, !comDeclaracao);
        StringWriter sw = new StringWriter();
        marshaller.marshal(obj, sw);
        return sw.toString();
    }

    /**
     * Converte o XML no objeto do seu elemento raiz. O contexto conhece a classe
     * do exemplo e, se houver, o ObjectFactory do seu pacote.
     */
    public static Object unmarshal(Object obj, String xml) throws JAXBException {
        Class<?>[] classes = {obj.getClass()};
        try {
            Class<?> fabrica = Class.forName(obj.getClass().getPackage().getName() + ".ObjectFactory", true, obj.getClass().getClassLoader());
            classes = new Class<?>[]{obj.getClass(), fabrica};
        } catch (ClassNotFoundException e) {
            // pacote sem ObjectFactory: so a classe do exemplo
        }
        JAXBContext context = JAXBContext.newInstance(classes);
        return JAXBIntrospector.getValue(context.createUnmarshaller().unmarshal(new StringReader(xml)));
    }

    /** Completa com zeros a esquerda ate o tamanho. */
    public static String fillZero(String valor, int tamanho) {
        StringBuilder sb = new StringBuilder();
        for (int i = valor.length(); i < tamanho; i++) {
            sb.append('0');
        }
        return sb.append(valor).toString();
    }

    /** Valor com duas casas decimais e ponto. */
    public static String to_curr(double valor) {
        return BigDecimal.valueOf(valor).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static double parseDouble(String valor) {
        return Double.parseDouble(valor.trim());
    }
}
