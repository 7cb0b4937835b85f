/*
 * Tests training and applying R prediction models through process tasks and data layers, all on
 * one WebTestServer started once for the class. Startup writes a 20-row sales CSV, then a copy
 * whose last two Sales values are blank, then default settings. model() trains each algorithm at
 * most once through train(), and later tests reuse the cached model file for predict(), for
 * PredictedColumn filters read through rows(), and for failure cases. runProcedure wraps a
 * Procedure in a Task and runs it inside a request, and both train and predict go through it.
 * Tests that change the settings or the database tables put them back in finally blocks.
 */
package brateBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import system.ObjectRefWrapper;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/** Predictive analytics: R models trained and applied by process tasks, and the predicted column of a data layer. */
class PredictiveTest {
    /**
     * One server for the whole class; every helper and test writes its files under its root and
     * runs its requests through it.
     */
    static WebTestServer web;
    /**
     * Model file path per algorithm name, filled only by model(), so each algorithm is trained
     * once however many tests ask for it.
     */
    static final Map<String, String> models = new HashMap<>();

    @BeforeAll
    static void start() throws Exception {
        web = WebTestServer.start(false);
        StringBuilder csv = new StringBuilder("Region,Size,Age,Sales\n");
        for (int i = 1; i <= 20; i++) {
            // Even i gives East plus 5 extra Sales, and Age cycles through i*7%11. For i=5: West,
            // Age 35%11=2, Sales 3*5+2*2+0+5%3 = 21, the row the predicted-column test reads at
            // index 4.
            csv.append(i % 2 == 0 ? "East" : "West").append(',').append(i).append(',').append(i * 7 % 11).append(',')
                    .append(3 * i + 2 * (i * 7 % 11) + (i % 2 == 0 ? 5 : 0) + i % 3).append('\n');
        }
        // model() trains every algorithm from this file.
        web.write("data/sales.csv", csv.toString());
        // the last two rows' Sales are to be forecast
        web.write("data/next.csv", csv.toString().replaceAll(",\\d+\\n(?=(?:[^\\n]*\\n){0,1}$)", ",\n"));
        // Starts from a General element with no attributes; the R worker test switches it and
        // restores this.
        settings("");
    }

    @AfterAll
    static void stop() throws Exception {
        web.close();
    }

    static void settings(String general) throws Exception {
        // The general text goes in verbatim as attributes of General, so callers pass ready-quoted
        // pairs such as UseRTerm='True', or an empty string.
        web.write("_Definitions/_Settings.lgx", "<Setting><General " + general + "/>" + SecurityProxyTest.PG + "</Setting>");
    }

    static String file(String name) {
        // Gives the file's path under the server root as a string, the form the procedure
        // attributes take.
        return web.root.resolve(name).toString();
    }


    /** Runs a task of the procedure as the process page does; gives back its ReturnValues. */
    static XmlElement runProcedure(String procedure) throws Exception {
        // Runs within a request so the task has a current HttpContext and session.
        // rdIgnoreMissingResponse lets a Task with no Response run; ProcessTaskTest shows such a
        // Task is otherwise refused.
        return web.inRequest(() -> {
            XmlElement task = DataLayerTest.element("<Task ID='T'>" + procedure + "</Task>");
            rdDebug dbug = new rdDebug();
            new rdTask(dbug, new rdState(dbug)).Run(new ObjectRefWrapper(task), new ObjectRefWrapper(DataLayerTest.element("<Setting/>")), DataLayerTest.element("<ProcessParams rdIgnoreMissingResponse='True'/>"));
            // train and predict both read their Success and Result attributes from this element.
            return (XmlElement) task.SelectSingleNode("Procedure/ReturnValues");
        });
    }

    /**
     * The model of the algorithm, trained once from sales.csv in a task: forecastSvm classifies
     * Region, the others predict Sales (forecastKnn from 2 neighbours).
     */
    static synchronized String model(String algorithm) throws Exception {
        // Synchronized around the containsKey check so parallel runs cannot train one algorithm
        // twice or write its model file concurrently.
        if (!models.containsKey(algorithm)) {
            // The name test is exact, so forecastSvmPolynomial and forecastKSvm predict Sales and
            // only forecastSvm predicts Region; the file is m_ plus the algorithm name, with .xml,
            // under the root.
            models.put(algorithm, train("m_" + algorithm, algorithm, (algorithm.equals("forecastKnn") ? "KNN='2'" : ""), "SourceConnection='" + file("data/sales.csv") + "' PredictableColumn='"
                    + (algorithm.equals("forecastSvm") ? "Region" : "Sales") + "'"));
        }
        return models.get(algorithm);
    }

    /** The model file of the algorithm trained in a task with the procedure's and the InputParams' attributes. */
    static String train(String name, String algorithm, String procedure, String input) throws Exception {
        String model = file(name + ".xml");
        // The procedure text goes on the Procedure element and the input text on InputParams as
        // raw attributes, so callers may pass several quoted pairs or none.
        XmlElement result = runProcedure("<Procedure Type='TrainPredictionModel' AlgorithmName='" + algorithm + "' ModelTrainingID='t1' PredictionModelFile='" + model + "' " + procedure + ">"
                + "<InputParams " + input + "/></Procedure>");
        // The TrainingResult text is the assertion message, so a failed training shows the
        // reported reason instead of just False.
        assertEquals("True", result.GetAttribute("TrainingSuccess"), result.GetAttribute("TrainingResult"));
        return model;
    }

    /** Predicts in a task with the model of the algorithm into the TargetColumn Predicted; asserts success. */
    static void predict(String algorithm, String model, String procedure, String input) throws Exception {
        // TargetColumn Predicted names the column the predictions are written to, which the CSV
        // test expects as the last header.
        XmlElement result = runProcedure("<Procedure Type='PredictToSql' AlgorithmName='" + algorithm + "' PredictionModelFile='" + model + "' TargetColumn='Predicted' " + procedure + ">"
                + "<InputParams " + input + "/><ReturnValues/></Procedure>");
        // As in train, the result text explains a False success.
        assertEquals("True", result.GetAttribute("PredictionSuccess"), result.GetAttribute("PredictionResult"));
    }

    /**
     * Each row: algorithm, the model file's expected root element, and an XPath below that root
     * that must match. columnImportance is the one whose root is ColumnImportance; the Lasso row
     * also needs Region listed as categorical.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "forecastLasso|PredictionModel|OutputParams[@PredictableColumn='Sales']/List/Item[@Name='Region' and @Categorical='True']",
        "forecastRidge|PredictionModel|OutputParams/Model",
        "forecastElasticNet|PredictionModel|InputParams[@Penalization='ElasticNet']",
        "forecastKSvm|PredictionModel|InputParams[@SvmType='kSVM']",
        "forecastSvm|PredictionModel|InputParams[@SvmType='SVM']",
        "forecastKnn|PredictionModel|InputParams[@KNN='2']",
        "forecastRandomForest|PredictionModel|OutputParams[@AlgorithmName='forecastRandomForest']/Model",
        "columnImportance|ColumnImportance|OutputParams/List[@Name='ColumnImportance']/Item[@Name='Size' and @Importance > 0]",
        "outlierZScore|PredictionModel|OutputParams/Model",
        "timeSeriesArima|PredictionModel|OutputParams/Model"})
    void eachAlgorithmTrainsAModelFromACsvFileInATask(String algorithm, String root, String xpath) throws Exception {
        XmlDocument doc = new XmlDocument();
        // model() trains on first use, so whichever test asks first pays for the training.
        doc.Load(model(algorithm));
        assertEquals(root, doc.get_DocumentElement().get_Name());
        assertNotNull(doc.get_DocumentElement().SelectSingleNode(xpath), xpath);
    }

    /**
     * The pattern is matched against the Predicted value alone; outlierZScore allows an empty
     * value and forecastKnn a whole number.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "forecastLasso;\\d+\\.\\d+",
        "forecastKSvm;\\d+\\.\\d+",
        "forecastSvmPolynomial;\\d+\\.\\d+",
        "forecastKnn;\\d+(\\.\\d+)?",
        "forecastRandomForest;\\d+\\.\\d+",
        "outlierZScore;(True|False)?",
        "timeSeriesArima;\\d+\\.\\d+"})
    void aTaskPredictsWithATrainedModelIntoATargetCsvFile(String algorithm, String pattern) throws Exception {
        String target = file("out_" + algorithm + ".csv");
        // Predicts from next.csv, whose last two rows have no Sales, into a new CSV with the four
        // source columns plus Predicted.
        predict(algorithm, model(algorithm), "SourceType='CSVFile' TargetType='CSVFile'", "SourceConnection='" + file("data/next.csv") + "' TargetConnection='" + target + "'");
        List<String> lines = Files.readAllLines(web.root.resolve(target));
        assertEquals("\"Region\",\"Size\",\"Age\",\"Sales\",\"Predicted\"", lines.get(0));
        // Header plus 20 rows: rows with a blank Sales are still written and predicted.
        assertEquals(21, lines.size());
        for (String line : lines.subList(1, 21)) {
            // Strips the four quoted source columns, letting Sales be empty, then the remaining
            // quotes; matches needs the whole rest to fit the pattern, so "East","20","8","","x"
            // is judged on x alone.
            assertTrue(line.replaceAll("^\"(East|West)\",\"\\d+\",\"\\d+\",\"\\d*\",", "").replace("\"", "").matches(pattern), line);
        }
    }

    /** The rows of a table over the CSV file with the filters given, through rdDb9. */
    static List<String> rows(String csv, String filters) throws Exception {
        // Builds a CSV DataLayer on a table element t, with the filters as its children, and reads
        // it through rdDb9 in a request; each row comes back as text like t Region=West Size=5,
        // the element ID then name=value pairs.
        return web.inRequest(() -> DataLayerTest.rows(new rdDb9(null, new rdDebug(), new rdState())
                .xmlGetData(DataLayerTest.element("<t ID='t'><DataLayer Type='CSV' CsvFile='" + csv + "' ColumnNamesInFirstRow='True'>" + filters + "</DataLayer></t>"), "DataLayer", false)));
    }

    /**
     * The time series adds its bounds and a fixed 0.95 probability; the z-score outlier adds a
     * True/False flag with one probability for the row and one per numeric column, none for
     * Region.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
        "timeSeriesArima;Pred=\\d+\\.\\d+ Pred_Probability=0.95 Pred_UpperBound=\\S+ Pred_LowerBound=\\S+",
        "outlierZScore;Pred=(True|False) Pred_Probability=0\\.\\d+ Size_Probability=0\\.\\d+ Age_Probability=0\\.\\d+ Sales_Probability=0\\.\\d+"})
    void aPredictedColumnAddsTheModelsPredictionAndItsProbabilitiesToEachRow(String algorithm, String predicted) throws Exception {
        List<String> rows = rows("data/sales.csv", "<PredictedColumn ID='Pred' PredictionModelFile='" + model(algorithm) + "' CreateProbabilityColumns='True'/>");
        assertEquals(20, rows.size());
        // Index 4 is i=5, the West,5,2,21 row of the startup data; the predicted columns must
        // follow the source columns in this order.
        assertTrue(rows.get(4).matches("t Region=West Size=5 Age=2 Sales=21 " + predicted), rows.get(4));
    }

    @Test
    void eachPredictedColumnUsesOnlyItsOwnPredictingColumns() throws Exception {
        // A and B take the place of the model's Size column and Sales is absent; the first row has
        // A=2 and B=20, so mapping Size to one or the other must change the prediction.
        web.write("data/ab.csv", "Region,A,B,Age\nEast,2,20,3\nWest,3,1,9\n");
        String lasso = model("forecastLasso");
        // Two PredictedColumns on one model, each mapping the model's Size to a different data
        // column.
        List<String> rows = rows("data/ab.csv", "<PredictedColumn ID='P1' PredictionModelFile='" + lasso + "'><PredictingColumn PredictingColumnName='Size' DataColumn='A'/></PredictedColumn>"
                + "<PredictedColumn ID='P2' PredictionModelFile='" + lasso + "'><PredictingColumn PredictingColumnName='Size' DataColumn='B'/></PredictedColumn>");
        // Tokens: t, Region, A, B, Age, then P1 at index 5 and P2 at index 6.
        String[] row = rows.get(0).split(" ");
        assertTrue(row[5].startsWith("P1=") && row[6].startsWith("P2="), rows.get(0));
        // substring(3) drops the P1= or P2= prefix so only the values are compared.
        assertNotEquals(row[5].substring(3), row[6].substring(3));
    }

    @Test
    void aFailedPredictionFillsThePredictedColumnWithTheErrorResult() throws Exception {
        // This file lacks the Size column the Knn model was trained with, so the prediction fails
        // and ErrorResult fills the column.
        web.write("data/other.csv", "Region,Age\nEast,3\n");
        assertEquals(List.of("t Region=East Age=3 Pred=none"), rows("data/other.csv", "<PredictedColumn ID='Pred' ErrorResult='none' PredictionModelFile='" + model("forecastKnn") + "'/>"));
    }

    @Test
    void thePersistentRWorkerRunsTheJobsWhenTheSettingsAskForIt() throws Exception {
        // the RFolder holds the worker's program R alone, no Rscript
        Path folder = Files.createDirectories(web.root.resolve("rworker"));
        // Links the first executable named R on the colon-separated PATH; orElseThrow fails the
        // test when no R is found.
        Files.createSymbolicLink(folder.resolve("R"), Stream.of(System.getenv("PATH").split(":")).map(p -> Path.of(p, "R")).filter(Files::isExecutable).findFirst().orElseThrow());
        // Obtained before the settings change, so only the runs below go through the worker.
        String lasso = model("forecastLasso");
        settings("UseRTerm='True' RFolder='" + folder + "'");
        try {
            predict("forecastLasso", lasso, "", "SourceConnection='" + file("data/sales.csv") + "' TargetConnection='" + file("data/rterm.csv") + "'");
            // A failed training must still come back through the worker with its message, here
            // because Region is not numeric for a penalized model.
            XmlElement failed = runProcedure("<Procedure Type='TrainPredictionModel' AlgorithmName='forecastLasso' PredictionModelFile='" + file("x.xml") + "'>"
                    + "<InputParams PredictableColumn='Region' SourceConnection='" + file("data/sales.csv") + "'/></Procedure>");
            assertEquals("False", failed.GetAttribute("TrainingSuccess"));
            assertEquals("A penalized linear model needs a numeric PredictableColumn.", failed.GetAttribute("TrainingResult"));
        } finally {
            // Restores the plain settings even if an assertion failed, since the server and its
            // settings file are shared by later tests.
            settings("");
        }
    }

    @Test
    void kMeansGivesWellApartGroupsSortedByGroupOneClusterEachAndNamesTheirRows() throws Exception {
        // Three well-separated centres, each with the same 8 offsets of at most 1 per axis, give
        // 24 points in blocks of 8 in file order.
        StringBuilder csv = new StringBuilder("X,Y\n");
        for (int[] centre : new int[][] {{2, 2}, {12, 12}, {22, 3}}) {
            for (String offset : "1,1 -1,0 0,0 1,-1 1,0 -1,-1 0,1 -1,1".split(" ")) {
                csv.append(centre[0] + Integer.parseInt(offset.split(",")[0])).append(',').append(centre[1] + Integer.parseInt(offset.split(",")[1])).append('\n');
            }
        }
        web.write("data/groups.csv", csv.toString());
        String model = train("m_groups", "clusterLloydsKMeans", "NumberOfClusters='3' ClusterNames='Alpha,Beta,Gamma'", "SourceConnection='" + file("data/groups.csv") + "'");
        XmlDocument doc = new XmlDocument();
        doc.Load(model);
        // Each of the three clusters must hold exactly its 8 points.
        assertEquals(3, doc.SelectNodes("//ClusterDetails/Cluster[@Size='8']").get_Count());
        predict("clusterLloydsKMeans", model, "", "SourceConnection='" + file("data/groups.csv") + "' TargetConnection='" + file("out_groups.csv") + "'");
        String clusters = String.join(" ", Files.readAllLines(web.root.resolve("out_groups.csv")).subList(1, 25)).replaceAll("[^ ]*,|\"", "");
        // Back-references require three runs of 8 equal names in file order, one run per centre.
        assertTrue(clusters.matches("(\\w+)( \\1){7} (\\w+)( \\3){7} (\\w+)( \\5){7}"), clusters);
        // The distinct names are exactly the three given, so no two blocks share a name.
        assertEquals(List.of("Alpha", "Beta", "Gamma"), Stream.of(clusters.split(" ")).distinct().sorted().toList());
    }

    @Test
    void aForecastTrainedFromATableOverOdbcPredictsIntoATableInItsWriteMode() throws Exception {
        // Needs a local PostgreSQL database; the table is built to hold the same rows as
        // sales.csv.
        try (Connection conn = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/brateBex", "brateBex", "brateBex"); Statement stmt = conn.createStatement()) {
            // 5*(1-i%2) is 5 for even i, matching the CSV's East bonus.
            stmt.execute("drop table if exists i13_sales, i13_predicted; create table i13_sales as select case when i % 2 = 0 then 'East' else 'West' end as \"Region\", i as \"Size\","
                    + " i * 7 % 11 as \"Age\", 3 * i + 2 * (i * 7 % 11) + 5 * (1 - i % 2) + i % 3 as \"Sales\" from generate_series(1, 20) i");
            try {
                // SourceConnection names a connection by ID rather than a file path.
                String model = train("m_odbc", "forecastLasso", "SourceType='ODBC'", "SourceConnection='pg' SourceTable='i13_sales' PredictableColumn='Sales'");
                // Overwrite twice, then Append: the second Overwrite must replace the first run's
                // 20 rows and Append adds 20, so 40 rows remain rather than 60.
                for (String mode : new String[] {"Overwrite", "Overwrite", "Append"}) {
                    predict("forecastLasso", model, "SourceType='ODBC' TargetType='ODBC' TargetWriteMode='" + mode + "'",
                            "SourceConnection='pg' SourceTable='i13_sales' TargetConnection='pg' TargetTable='i13_predicted'");
                }
                // Sales is cast to numeric for the difference; every one of the 40 predictions
                // must lie within 10 of its Sales.
                ResultSet rs = stmt.executeQuery("select count(*), count(*) filter (where abs(\"Predicted\" - \"Sales\"::numeric) < 10) from i13_predicted");
                rs.next();
                assertEquals("40 40", rs.getInt(1) + " " + rs.getInt(2));
            } finally {
                // Drops both tables even when a run fails, so the next run starts without them.
                stmt.execute("drop table if exists i13_sales, i13_predicted");
            }
        }
    }

    /**
     * Each row: procedure Type, AlgorithmName, then the class the factory returns or its exception
     * message. The lookup is case-sensitive, so forecastlasso fails, and timeSeriesArima trains
     * with the plain rdModelTraining.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "TrainPredictionModel|forecastRidge|rdModelTrainingRidge",
        "TrainPredictionModel|forecastRandomForest|rdModelTrainingRF",
        "TrainPredictionModel|forecastSvmRadial|rdModelTrainingSvm",
        "TrainPredictionModel|timeSeriesArima|rdModelTraining",
        "TrainPredictionModel||Missing AlgorithmName",
        "TrainPredictionModel|forecastlasso|The given key was not present in the dictionary.",
        "PredictToSql|forecastElasticNet|rdPredictLinearPenalized",
        "PredictToSql|forecastKnn|rdPredictRScript",
        "Bogus|forecastRidge|Procedure.Bogus not implemented"})
    void theProcedureTypeAndAlgorithmChooseTheRunsClass(String type, String algorithm, String expected) throws Exception {
        assertEquals(expected, web.inRequest(() -> {
            try {
                // JUnit turns an empty CSV field into null, which is sent as an empty
                // AlgorithmName.
                return rdRScriptFactory.Create(DataLayerTest.element("<Procedure Type='" + type + "' AlgorithmName='" + (algorithm == null ? "" : algorithm) + "'/>"), new rdState(), new rdDebug()).getClass().getSimpleName();
            } catch (RuntimeException e) {
                // Returning the message lets success and failure rows share one assertion.
                return e.getMessage();
            }
        }));
    }

    /**
     * Rows: procedure attributes, expected count, expected names. A count of 1 comes back as 2,
     * given names beyond the count are dropped, missing names become their 1-based positions, and
     * a non-numeric count with a model file takes the model's three clusters.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "NumberOfClusters='2' ClusterNames='a,b,c'|2|a,b",
        "NumberOfClusters='1'|2|1,2",
        "NumberOfClusters='x' PredictionModelFile='MODEL'|3|p,q,r",
        "ClusterNames='a' PredictionModelFile='MODEL'|3|a,2,3"})
    void kMeansTakesItsClustersFromTheProcedureElseFromItsModel(String attributes, int count, String names) throws Exception {
        // A model file with three named clusters, used only by rows that name MODEL.
        web.write("km.xml", "<PredictionModel><OutputParams><ClusterDetails><Cluster Name='p'/><Cluster Name='q'/><Cluster Name='r'/></ClusterDetails></OutputParams></PredictionModel>");
        XmlElement procedure = DataLayerTest.element("<Procedure " + attributes.replace("MODEL", file("km.xml")) + "/>");
        assertEquals(count, rdModelTrainingKMeans.GetNumberOfClusters(procedure));
        assertEquals(names, String.join(",", rdModelTrainingKMeans.GetClusterNames(procedure, count)));
    }

    /**
     * Rows: kind, column, probability column, caption, expected result. For outliers, Qty, the
     * categorical column, is dropped while Price, matched through its caption Unit Price with
     * spaces or underscores, is kept; for time series the PRED_lowerbound bound of Pred is kept
     * despite its case, another column's bound is not.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "Outliers|Qty_Probability|P|x|false",
        "Outliers|Z|P|Unit_Price_Outlier_Probability|true",
        "Outliers|Z|P|Unit Price Probability|true",
        "Outliers|Z|P|Qty Probability|false",
        "TimeSeries|PRED_lowerbound|Pred_Probability|x|true",
        "TimeSeries|Other_UpperBound|Pred_Probability|x|false"})
    void aPredictionKeepsTheProbabilityColumnsOfItsKind(String kind, String column, String probabilityColumn, String caption, boolean kept) {
        // Built without a typeable owner; the test only sets ColumnMap and calls
        // IncludeProbabilityColumn.
        rdPredictRScript prediction = kind.equals("Outliers") ? new rdPredictOutliers((clr.compiler.ITypeable) null) : new rdPredictTimeSeries((clr.compiler.ITypeable) null);
        // Price is numeric with the caption Unit Price; Qty is numeric but categorical.
        prediction.ColumnMap = rdRScript.BuildColumnMap(new ObjectRefWrapper(DataLayerTest.element("<List Name='ColumnMap'><Item Name='Price' Caption='Unit Price' DataType='Number'/>"
                + "<Item Name='Qty' DataType='Number' Categorical='True'/></List>")), false, new ObjectRefWrapper());
        assertEquals(kept, prediction.IncludeProbabilityColumn(column, probabilityColumn, caption));
    }

    /**
     * Each row adds attributes by closing the quote inside Type or SourceConnection, and SOURCE
     * becomes sales.csv. The cases: no PredictableColumn, a missing source file, and predicting
     * with columnImportance.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "TrainPredictionModel' AlgorithmName='forecastLasso|SOURCE|TrainingResult|The algorithm forecastLasso needs a PredictableColumn.",
        "TrainPredictionModel' AlgorithmName='forecastLasso|data/none.csv' PredictableColumn='Sales|TrainingResult|cannot open the connection",
        "PredictToSql' AlgorithmName='columnImportance' TargetColumn='P|SOURCE|PredictionResult|The algorithm columnImportance has no PredictionScript."})
    void aRunThatFailsReportsWhyInItsReturnValues(String procedure, String input, String attribute, String message) throws Exception {
        // The input goes through file(), so an injected PredictableColumn follows the resolved
        // path inside the same attribute list.
        XmlElement result = runProcedure("<Procedure Type='" + procedure + "' PredictionModelFile='" + model("forecastLasso") + "'>"
                + "<InputParams SourceConnection='" + file(input.replace("SOURCE", "data/sales.csv")) + "'/></Procedure>");
        // TrainingResult pairs with TrainingSuccess and PredictionResult with PredictionSuccess.
        assertEquals("False", result.GetAttribute(attribute.replace("Result", "Success")));
        assertEquals(message, result.GetAttribute(attribute));
    }
}
